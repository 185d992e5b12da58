/*
 * Shows the locally stored notifications in a pull-to-refresh list and keeps the login report for
 * the profile button. onCreateView reads the saved credentials, runs the login report task and
 * waits for its result before inflating the layout. onViewCreated then binds the views and
 * listeners and loads the list. refreshList serves both the first load and
 * FrequenciaRefreshListener, and OpenProfileClickListener reads the relatorio field.
 */
package brirevio.com.br.martinsmeier;

import android.content.Context;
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

import brirevio.com.br.martinsmeier.adapter.ControleNotificacoesFrequenciaAdapter;
import brirevio.com.br.martinsmeier.data.BancoController;
import brirevio.com.br.martinsmeier.model.Notificacao;
import brirevio.com.br.martinsmeier.model.RelatorioLogin;
import brirevio.com.br.martinsmeier.util.PushNotificationsRelatorioLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class FrequenciaFragment extends Fragment {
    private ControleNotificacoesFrequenciaAdapter adapter;
    private ListView notificationList;
    private TextView emptyMessage;
    private SwipeRefreshLayout refreshLayout;
    private FloatingActionButton fab;

    /**
     * Set in onCreateView; it stays null if the task is interrupted or fails, and is passed on
     * as-is to the profile screen.
     */
    RelatorioLogin relatorio;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each value lives in its own preferences file, written by LoginActivity after a
        // successful login; an empty string comes back when nothing has been saved.
        String userName = getContext().getSharedPreferences("usuario", Context.MODE_PRIVATE).getString("usuario", "");
        String password = getContext().getSharedPreferences("senha", Context.MODE_PRIVATE).getString("senha", "");

        PushNotificationsRelatorioLogin asyncTask = new PushNotificationsRelatorioLogin();
        asyncTask.setLoginParams(getResources().getString(R.string.URL), userName, password);

        // Waits for the login report before the view is inflated
        try {
            // get() waits for the task to finish; on interruption or an execution failure the
            // stack trace is printed and the view is still inflated.
            relatorio = asyncTask.execute().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return inflater.inflate(R.layout.fragment_frequencia, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        notificationList = (ListView) view.findViewById(R.id.list_controle_notificacoes_frequencia);
        emptyMessage = (TextView) view.findViewById(R.id.list_empty_controle_notificacoes);
        // Hidden until refreshList knows whether there is anything to show.
        emptyMessage.setVisibility(View.INVISIBLE);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshcontrolenotificacoes);
        refreshLayout.setColorScheme(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3, R.color.swipe_color_4);
        refreshLayout.setOnRefreshListener(new FrequenciaRefreshListener(this));
        fab = (FloatingActionButton) view.findViewById(R.id.fab_controle_frequencia_home);
        fab.setOnClickListener(new OpenProfileClickListener(this));

        // The adapter starts on an empty list; refreshList below fills it from the database.
        ArrayList<Notificacao> notificacoes = new ArrayList<>();
        adapter = new ControleNotificacoesFrequenciaAdapter(getContext(), notificacoes);
        notificationList.setAdapter(adapter);

        refreshList();
    }

    final void refreshList() {
        BancoController controller = new BancoController(getContext());
        List<Notificacao>notificacoes = controller.getNotificacoes();

        // Clearing before addAll replaces the rows instead of appending them, so repeated
        // pull-to-refresh does not duplicate entries.
        adapter.clear();
        adapter.addAll(notificacoes);
        adapter.notifyDataSetChanged();

        if(notificacoes.isEmpty()){
            emptyMessage.setVisibility(View.VISIBLE);
        } else {
            emptyMessage.setVisibility(View.INVISIBLE);
        }

        // Stops the spinner whether the refresh came from a swipe or from the first load.
        refreshLayout.setRefreshing(false);
    }
}
