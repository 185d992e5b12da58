/*
 * Login screen: collects the username and password, sends them to the server's Login endpoint and,
 * on success, saves the credentials and opens EscolhaPerfilActivity with the returned report.
 * onCreate starts the first-run check on its own thread, binds the views and gives each link and
 * the login button its own listener. LoginAsyncTask builds the request from the username and
 * password fields, parses the JSON reply in the background and handles the outcome on the UI
 * thread in onPostExecute.
 */
package brirevio.com.br.martinsmeier;

import android.app.Activity;
import android.content.Context;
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

public class LoginActivity extends Activity {

    EditText usernameField;
    EditText passwordField;

    Button loginButton;
    TextView helpLink;
    TextView recoverPasswordLink;
    TextView privacyPolicyLink;
    TextView titleBar;
    ProgressBar progressBar;

    /**
     * Read by LoginAsyncTask to build the request path; onPostExecute stores the text of the input
     * fields, not these.
     */
    String username;
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Runs alongside the rest of onCreate; on first launch it may open IntroActivity on top of
        // this screen.
        new Thread(new FirstLoginRunnable(this)).start();

        usernameField = (EditText) findViewById(R.id.et_viewlogin_usuario);
        passwordField = (EditText) findViewById(R.id.et_viewlogin_senha);

        helpLink = (TextView) findViewById(R.id.tv_ajuda);
        privacyPolicyLink = (TextView) findViewById(R.id.tv_viewlogin_politicaprivacidade);
        recoverPasswordLink = (TextView) findViewById(R.id.tv_viewlogin_recuperasenha);
        loginButton = (Button) findViewById(R.id.bt_viewlogin_entrar);
        titleBar = (TextView) findViewById(R.id.tv_barra);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        helpLink.setOnClickListener(new HelpClickListener(this));

        recoverPasswordLink.setOnClickListener(new RecoverPasswordClickListener(this));

        privacyPolicyLink.setOnClickListener(new PrivacyPolicyClickListener(this));

        findViewById(R.id.bt_viewlogin_entrar).setOnClickListener(new LoginClickListener(this));
    }

    /**
     * Runs one login request: doInBackground returns the parsed report, or null on an I/O failure
     * or a null stream, and onPostExecute treats null as a connection failure.
     */
    public class LoginAsyncTask extends AsyncTask<Void, Void, RelatorioLogin> {
        @Override
        protected RelatorioLogin doInBackground(Void... params) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            RelatorioLogin relatorioLogin = null;
            // Will contain the raw JSON response as a string.
            String relatorioLoginJSONStr = null;

            try {
                // Construct the login URL
                final String LOGIN_BASE_URL =
                        getResources().getString(R.string.URL) + "/ServiceRestFull.svc" + "/Login/" + Uri.encode(username) + "/" + Uri.encode(password) + "/gcm";

                Uri builtUri = Uri.parse(LOGIN_BASE_URL).buildUpon().build();

                URL url = new URL(builtUri.toString());

                // Create the request to the server, and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line breaks, so one newline is added back per line before
                    // the whole body goes to the parser.
                    buffer.append(line + "\n");
                }

                relatorioLoginJSONStr = buffer.toString();
                relatorioLogin = JsonUtil.parseRelatorioLogin(relatorioLoginJSONStr);

            } catch (IOException e) {
                // Any connection or read error, including an HTTP error status raised by
                // getInputStream, yields null.
                e.printStackTrace();
                return null;
            } finally {
                // Runs on success, on early return and on exception alike, so the connection and
                // reader are released on every path.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return relatorioLogin;
        }

        @Override
        protected void onPostExecute(RelatorioLogin relatorioLogin) {
            // Success needs both a report and a true result flag; a report with a false flag shows
            // the server's error message instead.
            if (relatorioLogin != null && relatorioLogin.getResultado()) {
                SharedPreferences sharedPreferences = getSharedPreferences("usuario", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The saved credentials come from the text fields at completion time, and
                // FrequenciaFragment later reads them to request the report again.
                editor.putString("usuario", usernameField.getText().toString());
                editor.apply();
                sharedPreferences = getSharedPreferences("senha", Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
                editor.putString("senha", passwordField.getText().toString());
                editor.apply();

                Intent intent = new Intent(LoginActivity.this, EscolhaPerfilActivity.class);
                // The report travels as an extra, so RelatorioLogin has to be Serializable or
                // Parcelable for putExtra to accept it.
                intent.putExtra("relatorio", relatorioLogin);
                startActivity(intent);

                sharedPreferences = getSharedPreferences("recuperacao_senha", Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
                // A successful login resets the password-recovery attempt counter that
                // SelectedNameClickListener increments.
                editor.putInt("tentativas", 0);
                editor.apply();
                finish();
            } else {
                // A null report means no usable reply, so a fixed connection message is shown;
                // otherwise the server's error text is shown.
                Toast.makeText(LoginActivity.this, relatorioLogin == null ? "Não foi possível conectar ao servidor." : relatorioLogin.getMensagemErro(), Toast.LENGTH_SHORT).show();
                // Makes the button, links and title visible again and hides the progress bar,
                // ready for another attempt.
                loginButton.setVisibility(View.VISIBLE);
                helpLink.setVisibility(View.VISIBLE);
                privacyPolicyLink.setVisibility(View.VISIBLE);
                recoverPasswordLink.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
