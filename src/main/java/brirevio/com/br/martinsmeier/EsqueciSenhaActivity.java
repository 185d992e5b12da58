/*
 * Password recovery by phone number. onCreate loads the saved "tentativas" counter into numero and
 * hands the submit button to PhoneSubmitListener. EsqueciSenhaAsyncTask sends the phone to the
 * RecuperarSenha endpoint and parses the reply as a RelatorioLogin. On success it asks the user to
 * pick their child's first name from a shuffled list that holds the real name and up to three
 * decoy names. SelectedNameClickListener handles that choice using the correct name and the
 * report. On failure it shows a "user not found" toast.
 */
package brirevio.com.br.martinsmeier;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import brirevio.com.br.martinsmeier.model.RelatorioLogin;
import brirevio.com.br.martinsmeier.util.JsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class EsqueciSenhaActivity extends Activity {

    // Armazenamento dos parâmetros que serão enviados ao contexto, incluindo telefone armazenado em variável
    String phone;
    LinearLayout layout;
    EditText phoneField;
    private Button recoverButton;
    /**
     * Recovery attempt count loaded from preferences in onCreate. DarkLoginActivity resets the
     * stored value to 0 after a successful login.
     */
    Integer numero = 0;

    /**
     * Pool of decoy names. It is shuffled in place on every successful lookup, so its order
     * carries over between runs.
     */
    private String nomes[] = {"Ana", "Bruno", "Carlos", "Diego", "Estela", "Fernanda", "Gustavo", "Joyce", "Luciana", "Maria", "Níneve", "Orlando", "Paula", "Renata", "Sérgio", "Tiago", "Vanessa"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esqueci_senha);

        // Same "recuperacao_senha" file and "tentativas" key that DarkLoginActivity writes; the
        // default is 0 when nothing has been stored.
        SharedPreferences prefs3 = getBaseContext().getSharedPreferences("recuperacao_senha",MODE_PRIVATE);
        numero = prefs3.getInt("tentativas",0);

        // Identificador do LinearLayout a ser manipulado no escopo interno
        layout = (LinearLayout) findViewById(R.id.myLinearLayout);

        // EditText para pegar número do telefone
        phoneField = (EditText) findViewById(R.id.et_telefone_recuperar_senha);

        // Botão de recuperar senha
        recoverButton = (Button) findViewById(R.id.bt_recuperar_senha);
        recoverButton.setOnClickListener(new PhoneSubmitListener(this));

    }

    public class EsqueciSenhaAsyncTask extends AsyncTask<Void, Void, RelatorioLogin> {

        // Activity que os listeners do diálogo finalizam
        final EsqueciSenhaActivity activity = EsqueciSenhaActivity.this;

        @Override
        protected RelatorioLogin doInBackground(Void... params) {

            HttpURLConnection connection = null;
            BufferedReader reader = null;
            RelatorioLogin relatorioLogin = null;

            try {

                // The phone number is percent-encoded as a single path segment, so spaces or
                // slashes in the typed number stay inside it.
                String url = getResources().getString(R.string.URL) + "/ServiceRestFull.svc/RecuperarSenha/" + Uri.encode(phone);
                Uri uri = Uri.parse(url).buildUpon().build();
                URL link = new URL(uri.toString());
                connection = (HttpURLConnection) link.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                InputStream inputStream = connection.getInputStream();

                if (inputStream == null) {
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                StringBuffer buffer = new StringBuffer();
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }

                relatorioLogin = JsonUtil.parseRelatorioLogin(buffer.toString());
                return relatorioLogin;

            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                if (connection != null) {
                    connection.disconnect();
                }

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(RelatorioLogin relatorioLogin) {

            if ( relatorioLogin != null && relatorioLogin.getResultado() ) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(EsqueciSenhaActivity.this);
                alertDialog.setIcon(R.drawable.ic_launcher);
                alertDialog.setTitle("Nome do seu filho(a)");

                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                        EsqueciSenhaActivity.this,
                        android.R.layout.select_dialog_singlechoice);

                // The loop keeps only the last student's name, in upper case. With an empty
                // student list nome stays "".
                String nome = "";
                for (int i = 0; i < relatorioLogin.getAlunos().size(); i++) {
                    nome = relatorioLogin.getAlunos().get(i).getNome().toUpperCase();

                }

                // Takes the first word: "MARIA CLARA" gives "MARIA". An empty name gives "", since
                // split returns a single empty element.
                String nome_filho = nome.split(" ")[0];

                ArrayList<String> nomes_array = new ArrayList<String>();
                nomes_array.add(nome_filho);

                // Arrays.asList is backed by the nomes array, so this shuffle reorders the field
                // itself. The first decoys picked below therefore differ from run to run.
                Collections.shuffle(Arrays.asList(nomes));

                // This local numero hides the attempt-count field and only counts decoys, stopping
                // at 3.
                Integer numero = 0;
                for (int i = 0; i < nomes.length; i++) {
                    // Skips any pool name equal to the child's first name, ignoring case. For
                    // example, a child "ANA" excludes "Ana", so the dialog normally shows four
                    // names.
                    if (numero < 3 && !nomes[i].toUpperCase().equals(nome_filho.toUpperCase())) {
                        nomes_array.add(nomes[i].toUpperCase());
                        numero++;
                    }
                }

                // Embaralha os nomes de forma aleatória
                Collections.shuffle(nomes_array);

                // Armazena os nomes no ArrayAdapter que será renderizado
                for (int i = 0; i < nomes_array.size(); i++) {
                    arrayAdapter.add(nomes_array.get(i).toUpperCase());
                }

                // this is the async task, so the cancel handler gets the task rather than the
                // activity.
                alertDialog.setNegativeButton("Cancelar", new DismissClickListener(this));

                // The listener receives the adapter, the expected upper-case first name and the
                // report, so it can check the chosen row against the answer.
                alertDialog.setAdapter(arrayAdapter, new SelectedNameClickListener(this, arrayAdapter, nome_filho, relatorioLogin));

                AlertDialog dialog = alertDialog.create();
                dialog.show();

                // AlertDialog creates its buttons only when shown, so getButton has to come after
                // show() to return the Cancel button.
                Button btn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btn.setTextColor( getResources().getColor(R.color.blue_900) );

            } else {
                Toast.makeText(EsqueciSenhaActivity.this, "Usuário não encontrado.", Toast.LENGTH_SHORT).show();
            }

        }


    }
}
