/*
 * Handles a tap on the attendance area of a profile card by starting MainActivity for that
 * student. The registration and name go in as extras, and the login report is taken from the
 * adapter when the tap happens.
 */
package brirevio.com.br.martinsmeier.adapter;

import android.content.Intent;
import android.view.View;

import brirevio.com.br.martinsmeier.MainActivity;
import brirevio.com.br.martinsmeier.model.Aluno;

class StudentMainClickListener implements View.OnClickListener {
    final PerfilAdapter adapter;
    final Aluno aluno;

    StudentMainClickListener(PerfilAdapter adapter, Aluno aluno) {
        this.adapter = adapter;
        this.aluno = aluno;
    }

    @Override
    public void onClick(View view) {
        Intent carregarFreq = new Intent(adapter.getContext(), MainActivity.class)
                .putExtra("matricula", aluno.getMatricula())
                .putExtra("nome", aluno.getNome());
        carregarFreq.putExtra("relatorio", adapter.relatorioLogin);
        // Only the no-animation flag is set, because setFlags replaces any existing flags.
        carregarFreq.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        adapter.getContext().startActivity(carregarFreq);
    }


}
