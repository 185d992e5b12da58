/*
 * Shows a two-slide privacy-policy intro with a done button labelled "Entendi". Done, skip and the
 * getStarted view callback all open DarkLoginActivity. The skip button is hidden, but
 * onSkipPressed still leads to login.
 */
package brirevio.com.br.martinsmeier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.github.paolorotolo.appintro.AppIntro;

public class PoliticaPrivacidadeActivity extends AppIntro {

    /**
     * This activity is not finished, so pressing back from login returns to the slides.
     */
    private void openLogin() {
        Intent login = new Intent(this, DarkLoginActivity.class);
        startActivity(login);
    }

    public void getStarted(View v) { openLogin(); }

    @Override public void init(Bundle savedInstanceState) {
        addSlide(new FragSlide1PoliticaPrivacidade());
        addSlide(new FragSlide2PoliticaPrivacidade());
        setBarColor(getResources().getColor(R.color.blue_900));
        showSkipButton(false);
        showDoneButton(true);
        setDoneText("Entendi");
        setColorDoneText(getResources().getColor(R.color.white));
        setProgressButtonEnabled(true);
    }

    @Override public void onDonePressed() { openLogin(); }

    @Override public void onSkipPressed() { openLogin(); }

}
