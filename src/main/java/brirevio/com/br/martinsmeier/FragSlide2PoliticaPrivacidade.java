/*
 * Fragment for the second privacy-policy slide. onCreateView inflates its fixed layout into the
 * container without attaching it, leaving that to the fragment manager.
 */
package brirevio.com.br.martinsmeier;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragSlide2PoliticaPrivacidade extends Fragment {

    /**
     * The framework recreates fragments through a public no-argument constructor.
     */
    public FragSlide2PoliticaPrivacidade(){}

    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        return inflater.inflate( R.layout.fragment_slide2_politica_privacidade, container, false );
    }

}
