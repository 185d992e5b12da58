/*
 * Shows the message list for one matricula. onCreate reads the id, matricula, name and login
 * report from the intent extras, sets up the views, and starts an AsyncTask that GETs the messages
 * from the REST service. The task's onPostExecute replaces the adapter contents and toggles the
 * empty label and refresh indicator on the main thread. sortMessages reorders the current list and
 * binds a fresh adapter. The static instance field exposes the latest created activity to other
 * classes.
 */
package brirevio.com.br.martinsmeier;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import brirevio.com.br.martinsmeier.adapter.CentralMsgAdapter;
import brirevio.com.br.martinsmeier.model.CentralMsg;
import brirevio.com.br.martinsmeier.model.RelatorioLogin;
import brirevio.com.br.martinsmeier.util.JsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CentralMsgActivity extends AppCompatActivity {

  /**
   * Set on every onCreate, so it points to the most recently created instance; nothing here clears
   * it.
   */
  public static CentralMsgActivity instance;
  String nome = "";
  String matricula;
  private ArrayList<CentralMsg> mensagens;
  private ListView listView;
  private TextView emptyView;
  private SwipeRefreshLayout swipeRefresh;
  private CentralMsgAdapter adapter;
  RelatorioLogin relatorio;
  private TextView nomeView;
  /**
   * Empty by default; an empty id makes the request path end in /0 instead of /id.
   */
  private String id = "";
  boolean firstLoad = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    instance = this;

    setContentView(R.layout.activity_central_msg);

    Bundle extras = getIntent().getExtras();

    if (extras != null) {
      if (extras.get("_id") != null) {
        id = extras.get("_id").toString();
      }
    }

    if (extras != null) {
      if (extras.get("matricula") != null) {
        matricula = extras.get("matricula").toString();
      }
    }

    if (extras != null) {
      if (extras.get("nome") != null) {
        nome = extras.get("nome").toString();
      }
    }

    if (extras != null) {
      if (extras.get("relatorio") != null) {
        relatorio = (RelatorioLogin) extras.get("relatorio");
      }
    }

    listView = (ListView) findViewById(R.id.list_central_msg);
    listView.setDivider(null);

    emptyView = (TextView) findViewById(R.id.list_empty_central_msg);
    emptyView.setVisibility(View.INVISIBLE);

    nomeView = (TextView) findViewById(R.id.txt_nome_aluno_central_msg);

    swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefreshcentralmsg);
    swipeRefresh.setColorScheme(
        R.color.swipe_color_1, R.color.swipe_color_2,
        R.color.swipe_color_3, R.color.swipe_color_4);

    nomeView.setText(nome);

    // The task is started before adapter is assigned below. This works because onPostExecute runs
    // on the main thread, so it can only run after onCreate has returned.
    loadMessages();

    final BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_central_msg);

    bottomNavigationView.setOnNavigationItemSelectedListener(new CentralMsgNavigationListener(this));

    mensagens = new ArrayList<>();

    adapter = new CentralMsgAdapter(this, mensagens);

    listView.setAdapter(adapter);

    adapter.setRelatorioLogin(relatorio);

    swipeRefresh.setOnRefreshListener(new CentralMsgRefreshListener(this));

    // Shows the spinner for the load already started; onPostExecute turns it off.
    swipeRefresh.setRefreshing(true);

  }

  /**
   * With first true, sorts by CentralMsgComparator; otherwise reverses the current order, so two
   * calls with false restore the original order. A new adapter is bound each time and has to be
   * given the login report again.
   */
  final void sortMessages(boolean first) {
    if (first) {
      Collections.sort(mensagens, new CentralMsgComparator(this));
    } else {
      Collections.reverse(mensagens);
    }

    adapter = new CentralMsgAdapter(this, mensagens);

    listView.setAdapter(adapter);

    adapter.setRelatorioLogin(relatorio);
  }

  final void loadMessages() {
    new CentralMsgAsyncTask().execute();
  }

  public class CentralMsgAsyncTask extends AsyncTask<Void, Void, List<CentralMsg>> {

    @Override
    protected List<CentralMsg> doInBackground(Void... params) {
      HttpURLConnection connection = null;
      BufferedReader reader = null;

      try {
        // For example, matricula 123 and id 45 give <URL>/ServiceRestFull.svc/CentralMsg/123/45;
        // with no id the path ends in /CentralMsg/123/0.
        String stringUrl = getResources().getString(R.string.URL) + "/ServiceRestFull.svc/CentralMsg/" + matricula;
        if (!CentralMsgActivity.this.id.isEmpty()) {
          stringUrl = stringUrl + "/" + CentralMsgActivity.this.id;
        } else {
          stringUrl = stringUrl + "/0";
        }

        Log.d("URL", stringUrl);

        Uri builtUri = Uri.parse(stringUrl).buildUpon().build();

        URL url = new URL(builtUri.toString());

        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.connect();

        InputStream inputStream = connection.getInputStream();

        // Returns null to the caller; onPostExecute treats null as an empty list.
        if (inputStream == null) {
          return null;
        }

        reader = new BufferedReader(new InputStreamReader(inputStream));

        StringBuffer buffer = new StringBuffer();

        String line;
        while ((line = reader.readLine()) != null) {
          // Since it's JSON, adding a newline isn't necessary (it won't affect
          // parsing)
          // But it does make debugging a *lot* easier if you print out the
          // completed
          // buffer for debugging.
          buffer.append(line);
          buffer.append("\n");
        }

        // Parses the whole body as one JSON string. On an IOException the method falls through to
        // the final return null, after the finally block releases the connection and reader.
        return JsonUtil.parseCentralMsgs(buffer
            .toString());
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        // Runs on every exit path, including the successful return, so the connection is released
        // even when reading fails.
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
    protected void onPostExecute(List<CentralMsg> result) {

      // a failed request yields no list; show it as empty
      if (result == null) {
        result = new ArrayList<>();
      }

      // Clears before adding so each refresh replaces the list instead of appending to it.
      adapter.clear();
      adapter.addAll(result);
      adapter.notifyDataSetChanged();

      if (result.isEmpty()) {
        emptyView.setVisibility(View.VISIBLE);
      } else {
        emptyView.setVisibility(View.INVISIBLE);
      }

      swipeRefresh.setRefreshing(false);
    }
  }
}
