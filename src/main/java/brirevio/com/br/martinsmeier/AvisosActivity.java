/*
 * Shows the stored notices in a list. It first runs the login report request and waits for it,
 * then hands that report to the adapter and fills the adapter from the local database. Each time
 * the activity restarts it reads the database again, so entries changed elsewhere show up on
 * return.
 */
package brirevio.com.br.martinsmeier;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import brirevio.com.br.martinsmeier.adapter.AvisosAdapter;
import brirevio.com.br.martinsmeier.data.BancoController;
import brirevio.com.br.martinsmeier.model.CentralMsg;
import brirevio.com.br.martinsmeier.model.RelatorioLogin;
import brirevio.com.br.martinsmeier.util.PushNotificationsRelatorioLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

@SuppressWarnings("ALL")
public class AvisosActivity extends Activity {

  private ListView listView;
  /**
   * Created in onCreate; onRestart relies on it already existing.
   */
  AvisosAdapter adapter;
  RelatorioLogin relatorio;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_avisos);

    listView = (ListView) findViewById(R.id.list_avisos);

    final ArrayList<CentralMsg> mensagens = new ArrayList<>();

    SharedPreferences myPrefs = getSharedPreferences("usuario", MODE_PRIVATE);
    String usuario = myPrefs.getString("usuario", "");
    SharedPreferences myPrefs2 = getSharedPreferences("senha", MODE_PRIVATE);
    String senha = myPrefs2.getString("senha", "");

    PushNotificationsRelatorioLogin login = new PushNotificationsRelatorioLogin();
    login.setLoginParams(getResources().getString(R.string.URL), usuario, senha);
    try {
      // get() waits for the task's result. If the wait is interrupted or the task fails, the
      // exception is only printed and relatorio stays null, and the adapter receives it as is.
      relatorio = login.execute().get();
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      e.printStackTrace();
    }

    adapter = new AvisosAdapter(this, mensagens);
    listView.setAdapter(adapter);

    adapter.setRelatorioLogin(relatorio);
    listView.setOnItemClickListener(new AvisosItemClickListener(this));

    List<CentralMsg> avisos = new BancoController(getBaseContext()).getAvisos();

    adapter.clear();
    adapter.addAll(avisos);
    adapter.notifyDataSetChanged();
  }

  @Override
  protected void onRestart() {
    super.onRestart();

    // Rereads the whole notice list; calling clear() before addAll() keeps entries from doubling
    // on each restart.
    List<CentralMsg> avisos = new BancoController(getBaseContext()).getAvisos();

    adapter.clear();
    adapter.addAll(avisos);
    adapter.notifyDataSetChanged();
  }

}
