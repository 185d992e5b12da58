/*
 * Fragment tab listing stored notices, with pull-to-refresh and an empty-state label. onCreateView
 * runs the login report request and waits for it before inflating the layout. onViewCreated then
 * wires the views and listeners and calls loadAvisos, which the refresh listener can call again.
 * loadAvisos reads the local database, swaps the adapter contents and stops the refresh spinner.
 */
package brirevio.com.br.martinsmeier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import brirevio.com.br.martinsmeier.adapter.ControleNotificacoesAvisosAdapter;
import brirevio.com.br.martinsmeier.data.BancoController;
import brirevio.com.br.martinsmeier.model.CentralMsg;
import brirevio.com.br.martinsmeier.model.RelatorioLogin;
import brirevio.com.br.martinsmeier.util.PushNotificationsRelatorioLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

@SuppressWarnings("ALL")
public class AvisosFragment extends Fragment {

  private ListView listView;
  private TextView emptyView;
  private SwipeRefreshLayout swipeRefresh;
  RelatorioLogin relatorio;
  private ControleNotificacoesAvisosAdapter adapter;
  private FloatingActionButton fab;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Reads the saved user and password from two separate preference files; each falls back to an
    // empty string when nothing was saved.
    SharedPreferences myPrefs = getContext().getSharedPreferences("usuario", Context.MODE_PRIVATE);
    String usuario = myPrefs.getString("usuario", "");
    SharedPreferences myPrefs2 = getContext().getSharedPreferences("senha", Context.MODE_PRIVATE);
    String senha = myPrefs2.getString("senha", "");

    PushNotificationsRelatorioLogin login = new PushNotificationsRelatorioLogin();
    login.setLoginParams(getResources().getString(R.string.URL), usuario, senha);
    try {
      // Waits for the login report. On failure the exception is printed and relatorio keeps its
      // prior value, which is null on first creation.
      relatorio = login.execute().get();
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      e.printStackTrace();
    }

    return inflater.inflate(R.layout.fragment_avisos, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    listView = (ListView) view.findViewById(R.id.list_controle_notificacoes_avisos);
    emptyView = (TextView) view.findViewById(R.id.list_empty_controle_notificacoes_avisos);
    // Starts hidden; loadAvisos decides its visibility from the loaded list.
    emptyView.setVisibility(View.INVISIBLE);

    swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshcontrolenotificacoesavisos);
    swipeRefresh.setColorScheme(
      R.color.swipe_color_1, R.color.swipe_color_2,
      R.color.swipe_color_3, R.color.swipe_color_4);

    swipeRefresh.setOnRefreshListener(new AvisosRefreshListener(this));

    fab = (FloatingActionButton) view.findViewById(R.id.fab_controle_avisos_home);
    fab.setOnClickListener(new AvisosHomeClickListener(this));

    final ArrayList<CentralMsg> mensagens = new ArrayList<>();

    adapter = new ControleNotificacoesAvisosAdapter(getContext(), mensagens);

    listView.setAdapter(adapter);

    loadAvisos();
  }

  /**
   * Must run after onViewCreated, since it uses adapter, emptyView and swipeRefresh. With no rows,
   * for example an empty database, the list is cleared and the empty label shown. It always stops
   * the refresh indicator, which covers both a swipe and the first load.
   */
  final void loadAvisos() {
    List<CentralMsg> avisos = new BancoController(getContext()).getAvisos();

    adapter.clear();
    adapter.addAll(avisos);
    adapter.notifyDataSetChanged();

    if (avisos.isEmpty()) {
      emptyView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.INVISIBLE);
    }

    swipeRefresh.setRefreshing(false);
  }

}
