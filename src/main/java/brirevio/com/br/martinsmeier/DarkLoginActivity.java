/*
 * Shows the login form and sends the entered credentials to the server's Login endpoint. onCreate
 * starts DarkFirstLoginRunnable on its own thread, looks up the views and attaches a click
 * listener to each text link and to the login button. LoginAsyncTask does the network request off
 * the UI thread. On the UI thread, a successful result stores the credentials and resets the
 * password-recovery attempt counter. It then opens EscolhaPerfilActivity with the parsed report
 * and closes this screen. A failed result shows a toast and restores the form.
 */
package brirevio.com.br.martinsmeier;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import brirevio.com.br.martinsmeier.model.RelatorioLogin;
import brirevio.com.br.martinsmeier.util.JsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DarkLoginActivity extends Activity {

    // Campos de input dos dados do usuário
    EditText usernameField;
    EditText passwordField;
    /**
     * Credentials that LoginAsyncTask puts into the request URL; they must be set before the task
     * is executed, because doInBackground reads them from another thread.
     */
    String username, password;

    // Botões e TextViews
    Button loginButton;
    TextView helpText;
    TextView privacyPolicyText;
    TextView recoverPasswordText;
    TextView titleBar;

    // Barra de loading
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState )
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dark_login_activity);
        // The runnable runs at the same time as the rest of onCreate, so it can start before the
        // view fields below are assigned.
        new Thread( new DarkFirstLoginRunnable( DarkLoginActivity.this ) ).start();

        usernameField = (EditText) findViewById(R.id.et_viewlogin_usuario);
        passwordField = (EditText) findViewById(R.id.et_viewlogin_senha);
        helpText = (TextView) findViewById(R.id.tv_ajuda);
        privacyPolicyText = (TextView) findViewById(R.id.tv_viewlogin_politicaprivacidade);
        recoverPasswordText = (TextView) findViewById(R.id.tv_viewlogin_recuperasenha);
        loginButton = (Button) findViewById(R.id.bt_viewlogin_entrar);
        titleBar = (TextView) findViewById(R.id.tv_barra);

        // Monta a barra de loading, inicialmente invisível ("Gone")
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // GONE also removes the bar from layout, so it takes no space until it is shown. The
        // failure branch of LoginAsyncTask sets it back to GONE.
        progressBar.setVisibility(View.GONE);

        // Executa ação caso usuário clique no TextView de ajuda
        helpText.setOnClickListener(new HowToAccessClickListener(this));



        // Executa ação caso usuário clique no TextView de recuperação de senha
        recoverPasswordText.setOnClickListener(new PasswordRecoveryClickListener(this));

        // Executa ação caso usuário clique no TextView de política de privacidade
        privacyPolicyText.setOnClickListener(new DarkPrivacyPolicyClickListener(this));

        // Executa ação caso usuário clique no botão de entrar
        (findViewById(R.id.bt_viewlogin_entrar)).setOnClickListener(new DarkLoginClickListener(this));

    }


    /**
     * This is a non-static inner class, so it reads the activity's username and password fields
     * and its resources directly. A null result means there was no usable response.
     */
    public class LoginAsyncTask extends AsyncTask<Void, Void, RelatorioLogin> {

        @Override
        protected RelatorioLogin doInBackground(Void... params) {

            HttpURLConnection connection = null;
            BufferedReader reader = null;

            RelatorioLogin relatorioLogin = null;

            try {

                // Each credential is percent-encoded as one path segment, so a "/" or space cannot
                // split the path. For example, user "ana" with password "x/y" gives base +
                // "/ServiceRestFull.svc/Login/ana/x%2Fy/gcm".
                String url = getResources().getString(R.string.URL) + "/ServiceRestFull.svc/Login/" + Uri.encode(username) + "/" + Uri.encode(password) + "/gcm";
                Uri uri = Uri.parse(url).buildUpon().build();
                URL link = new URL(uri.toString());
                connection = (HttpURLConnection) link.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                // HttpURLConnection throws IOException here when the server answers with an error
                // status, so those cases end in the catch block and return null.
                InputStream inputStream = connection.getInputStream();

                if ( inputStream == null ) {
                    return null;
                }

                reader = new BufferedReader( new InputStreamReader( inputStream ) );

                String line;
                StringBuffer buffer = new StringBuffer();
                // readLine removes the line endings and the loop adds "\n" back after each line,
                // so the parser gets the whole body with normalized line breaks.
                while ( ( line = reader.readLine() ) != null ) {
                    buffer.append( line );
                    buffer.append( "\n" );
                }

                relatorioLogin = JsonUtil.parseRelatorioLogin( buffer.toString() );
                return relatorioLogin;

            } catch ( IOException e ) {
                e.printStackTrace();
            } finally {
                // The finally block runs on every return path, including the early null return, so
                // the connection is always released and the reader is closed when it exists.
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
        protected void onPostExecute( RelatorioLogin relatorioLogin ) {

            // Login counts as successful only when a report was parsed and its getResultado flag
            // is true. A server reply with the flag false falls through to the error toast.
            if ( relatorioLogin != null && relatorioLogin.getResultado() ) {

                // The username and password go into two separate preference files, "usuario" and
                // "senha". EscolhaPerfilActivity reads them back to log in again and to build its
                // notification tag. The values are taken from the EditTexts when the task
                // finishes, not from the fields used in the request.
                SharedPreferences prefs = getSharedPreferences("usuario",MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("usuario",usernameField.getText().toString());
                edit.apply();

                SharedPreferences prefs2 = getSharedPreferences("senha",MODE_PRIVATE);
                SharedPreferences.Editor edit2 = prefs2.edit();
                edit2.putString("senha",passwordField.getText().toString());
                edit2.apply();

                Intent it = new Intent( DarkLoginActivity.this, EscolhaPerfilActivity.class );
                // RelatorioLogin is passed as an intent extra under "relatorio", the key
                // EscolhaPerfilActivity reads, so it must be Serializable or Parcelable.
                it.putExtra("relatorio", relatorioLogin );
                startActivity( it );

                // Resets the "tentativas" counter that EsqueciSenhaActivity loads in its onCreate.
                SharedPreferences prefs3 = getSharedPreferences("recuperacao_senha",MODE_PRIVATE);
                SharedPreferences.Editor edit3 = prefs3.edit();
                edit3.putInt("tentativas",0);
                edit3.apply();

                // Finishing removes the login screen from the back stack, so Back from the profile
                // screen does not return here.
                finish();

            } else {

                // With no report the toast shows a fixed "could not connect" message. Otherwise it
                // shows the server's own error message.
                Toast.makeText( DarkLoginActivity.this, relatorioLogin == null ? "Não foi possível conectar ao servidor." : relatorioLogin.getMensagemErro(), Toast.LENGTH_SHORT ).show();

                // Torna visíveis elementos que foram tornados invisíveis
                loginButton.setVisibility(View.VISIBLE);
                helpText.setVisibility(View.VISIBLE);
                privacyPolicyText.setVisibility(View.VISIBLE);
                recoverPasswordText.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);

                // Torna invisível barra de loading
                progressBar.setVisibility(View.GONE);

            }

        }


    }
}
