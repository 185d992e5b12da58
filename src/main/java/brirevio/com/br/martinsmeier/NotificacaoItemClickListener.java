/*
 * Item-click handler for the stored-notification list; it reads the tapped row's data from the
 * activity's adapter and hands it to the attendance screen.
 */
package brirevio.com.br.martinsmeier;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import brirevio.com.br.martinsmeier.model.Notificacao;

/**
 * A tap on a stored pass opens that student's attendance.
 */
class NotificacaoItemClickListener implements AdapterView.OnItemClickListener {

    final NotificacoesActivity activity;

    NotificacaoItemClickListener(NotificacoesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the activity's adapter, so the list must be backed by that same
        // adapter, or another row's data would be read.
        Notificacao notificacao = activity.adapter.getItem(position);
        Intent intent = new Intent(activity, MainActivity.class);
        // matricula and nome are the extras MainActivity is opened with in the tests too;
        // relatorio lets its home item return to the profile screen.
        intent.putExtra("matricula", notificacao.getMatricula());
        intent.putExtra("nome", notificacao.getNomeAluno());
        intent.putExtra("relatorio", activity.relatorio);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }
}
