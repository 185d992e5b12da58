/*
 * Opens CentralMsgActivity for the bound student when the notice text is tapped. It passes the
 * registration, the name and the adapter's login report, but no message id, unlike
 * CentralMsgOpenListener.
 */
package brirevio.com.br.martinsmeier.adapter;

import android.content.Intent;
import android.view.View;

import brirevio.com.br.martinsmeier.CentralMsgActivity;
import brirevio.com.br.martinsmeier.model.Aluno;

class StudentAvisoTextClickListener implements View.OnClickListener {
    final PerfilAdapter adapter;
    final Aluno aluno;

    StudentAvisoTextClickListener(PerfilAdapter adapter, Aluno aluno) {
        this.adapter = adapter;
        this.aluno = aluno;
    }

    @Override
    public void onClick(View view) {
        Intent abrir_central_msg = new Intent(adapter.getContext(), CentralMsgActivity.class)
                .putExtra("matricula", aluno.getMatricula())
                .putExtra("nome", aluno.getNome());
        // Read from the adapter's package-private field at click time.
        abrir_central_msg.putExtra("relatorio", adapter.relatorioLogin);
        abrir_central_msg.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        adapter.getContext().startActivity(abrir_central_msg);
    }


}
