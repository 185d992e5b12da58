/*
 * Lists notifications loaded from the local database through BancoController. Before building the
 * list, it reads the saved usuario and senha preferences and runs PushNotificationsRelatorioLogin
 * with them and the configured URL. It waits on that task until it yields relatorio. The rows
 * shown come only from the database query.
 */
package brirevio.com.br.martinsmeier;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import brirevio.com.br.martinsmeier.adapter.NotificacoesAdapter;
import brirevio.com.br.martinsmeier.data.BancoController;
import brirevio.com.br.martinsmeier.model.Notificacao;
import brirevio.com.br.martinsmeier.model.RelatorioLogin;
import brirevio.com.br.martinsmeier.util.PushNotificationsRelatorioLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class NotificacoesActivity extends Activity {

    private ListView listNotificacoes;
    NotificacoesAdapter adapter;
    RelatorioLogin relatorio;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificacoes);

        listNotificacoes = (ListView) findViewById(R.id.list_notificacoes);

        ArrayList<Notificacao> notificacoes = new ArrayList<Notificacao>();

        // Each value lives in its own preferences file under a key of the same name; a missing
        // value reads as an empty string.
        SharedPreferences preferencesUsername = getSharedPreferences("usuario", MODE_PRIVATE);
        String username = preferencesUsername.getString("usuario", "");
        SharedPreferences preferencesPassword = getSharedPreferences("senha", MODE_PRIVATE);
        String password = preferencesPassword.getString("senha", "");

        PushNotificationsRelatorioLogin pn = new PushNotificationsRelatorioLogin();
        pn.setLoginParams(getResources().getString(R.string.URL), username, password);

        try {
            // get() makes onCreate wait on the calling thread for the task's result. On
            // interruption or failure the exception is printed and relatorio stays null.
            relatorio = pn.execute().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // The adapter starts with an empty list; the rows are added from the database below.
        adapter = new NotificacoesAdapter(this, notificacoes);
        listNotificacoes.setAdapter(adapter);
        listNotificacoes.setOnItemClickListener(new NotificacaoItemClickListener(this));

        BancoController banco = new BancoController(getBaseContext());
        List<Notificacao> noti = banco.getNotificacoes();

        // Clearing before addAll replaces whatever the adapter held with the database rows.
        adapter.clear();
        adapter.addAll(noti);
        adapter.notifyDataSetChanged();

    }
}
