/*
 * Opens EscolhaPerfilActivity from the attendance screen, passing along the login report the
 * fragment fetched when its view was created.
 */
package brirevio.com.br.martinsmeier;

import android.content.Intent;
import android.view.View;

class OpenProfileClickListener implements View.OnClickListener {

    final FrequenciaFragment fragment;

    OpenProfileClickListener(FrequenciaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), EscolhaPerfilActivity.class);
        intent.putExtra("relatorio", fragment.relatorio);
        // Starts the screen without the usual transition animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        fragment.startActivity(intent);
    }
}
