/*
 * Two-slide introduction built on the AppIntro library and shown on first launch. onCreate adds
 * the slides and styles the bar and the skip and done buttons. Both skip and done open
 * DarkLoginActivity and finish this activity, so going back does not return to the intro.
 */
package brirevio.com.br.martinsmeier;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class IntroActivity extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Default slides: title, description, image and colors.
        addSlide(AppIntroFragment.newInstance("Bem vindo", "Com o app, você receberá notificações de entrada e saída do seu filho das dependências do colégio, poderá consultar a frequência e receber avisos enviados pela direção da instituição",
                R.drawable.login_logo, getResources().getColor(R.color.white), getResources().getColor(R.color.blue_900), getResources().getColor(R.color.blue_900)));
        // Same logo and colors as the first slide: white background, blue title and description.
        addSlide(AppIntroFragment.newInstance("Primeiro acesso", "No primeiro acesso, para os campos usuário e senha, você precisa informar o número do seu celular, sem o DDD",
                R.drawable.login_logo, getResources().getColor(R.color.white), getResources().getColor(R.color.blue_900), getResources().getColor(R.color.blue_900)));

        // OPTIONAL METHODS
        // Override bar color.
        setBarColor(getResources().getColor(R.color.blue_900));

        // Show Skip/Done buttons.
        showSkipButton(true);
        setSkipText("Pular");
        setColorSkipButton(getResources().getColor(R.color.white));
        showDoneButton(true);
        setDoneText("Ok");
        setColorDoneText(getResources().getColor(R.color.white));
        // Turns on the library's progress buttons, the row where the done button with its Ok text
        // appears.
        setProgressButtonEnabled(true);
    }

    @Override
    public void onDonePressed() {
        // The login screen opens and this activity finishes, which leaves the intro off the back
        // stack.
        Intent intent = new Intent(this, DarkLoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // Skipping from any slide behaves exactly like pressing done.
        Intent intent = new Intent(this, DarkLoginActivity.class);
        startActivity(intent);
        finish();
    }
}
