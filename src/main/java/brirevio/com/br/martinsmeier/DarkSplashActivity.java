/*
 * Splash screen that plays a fade on the root layout and a translate on the logo image, then
 * starts SplashTimerThread with a reference to this activity. LoginAsyncTask tries to log in with
 * the username and password fields. On success it opens EscolhaPerfilActivity with the report;
 * otherwise it opens DarkLoginActivity. Both routes start without a transition animation, and the
 * splash always finishes afterwards.
 */
package brirevio.com.br.martinsmeier;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import brirevio.com.br.martinsmeier.model.RelatorioLogin;
import brirevio.com.br.martinsmeier.util.JsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DarkSplashActivity extends Activity {

    /**
     * Read by LoginAsyncTask to build the login URL; they must hold the credentials before the
     * task runs.
     */
    String username;
    String password;

    // Thread de timer do Splash Screen
    Thread splashThread;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_splash );
        startAnimations();
    }

    private void startAnimations() {

        // faz fadein
        Animation anim = AnimationUtils.loadAnimation( this, R.anim.alpha );
        // reset rewinds the loaded animation, and clearAnimation stops any animation already on
        // the view, so each call starts from the beginning.
        anim.reset();
        RelativeLayout l = ( RelativeLayout ) findViewById( R.id.lin_lay );
        l.clearAnimation();
        l.startAnimation( anim );

        // translate
        anim = AnimationUtils.loadAnimation( this, R.anim.translate );
        anim.reset();
        ImageView iv = ( ImageView ) findViewById( R.id.splash );
        iv.clearAnimation();
        iv.startAnimation( anim );

        // Inicia timer do Splash
        splashThread = new SplashTimerThread(this);
        splashThread.start();
    }

    /**
     * Same request and parsing as DarkLoginActivity.LoginAsyncTask, except that the URL has no
     * trailing "/gcm" segment and the credentials are not saved.
     */
    public class LoginAsyncTask extends AsyncTask<Void, Void, RelatorioLogin>  {

        @Override
        protected RelatorioLogin doInBackground(Void... params) {

            HttpURLConnection connection = null;
            BufferedReader reader = null;

            RelatorioLogin relatorioLogin = null;

            try {

                // For example, user "ana" with password "123" gives base +
                // "/ServiceRestFull.svc/Login/ana/123". Uri.encode keeps reserved characters from
                // breaking the path.
                String url = getResources().getString(R.string.URL) + "/ServiceRestFull.svc/Login/" + Uri.encode(username) + "/" + Uri.encode(password);
                Uri uri = Uri.parse(url).buildUpon().build();
                URL link = new URL(uri.toString());
                connection = (HttpURLConnection) link.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                InputStream inputStream = connection.getInputStream();

                if ( inputStream == null ) {
                    return null;
                }

                reader = new BufferedReader( new InputStreamReader( inputStream ) );

                String line;
                StringBuffer buffer = new StringBuffer();
                while ( ( line = reader.readLine() ) != null ) {
                    buffer.append( line );
                    buffer.append( "\n" );
                }
                relatorioLogin = JsonUtil.parseRelatorioLogin( buffer.toString() );
                return relatorioLogin;

            } catch ( IOException e ) {
                e.printStackTrace();
            } finally {
                if ( connection != null ) {
                    connection.disconnect();
                }
                if ( reader != null ) {
                    try {
                        reader.close();
                    } catch ( IOException e ) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(RelatorioLogin relatorioLogin) {

            // Success needs a parsed report whose getResultado is true. Any other result,
            // including a network failure, goes to the manual login screen.
            if ( relatorioLogin != null && relatorioLogin.getResultado() ) {

                Intent it = new Intent( DarkSplashActivity.this, EscolhaPerfilActivity.class );
                it.putExtra("relatorio", relatorioLogin );
                // FLAG_ACTIVITY_NO_ANIMATION skips the window transition, so the splash hands over
                // without a visible switch.
                it.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity( it );
            } else {
                Intent it = new Intent( DarkSplashActivity.this, DarkLoginActivity.class );
                it.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity( it );

            }

            // Called in both branches, so the splash never stays on the back stack.
            finish();

        }


    }

}
