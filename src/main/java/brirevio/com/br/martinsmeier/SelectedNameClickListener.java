/*
 * Checks the name the user picked in the password-recovery dialog against the expected one. A
 * match shows the stored password with an Ok button handled by FinishClickListener. A mismatch
 * increments the activity's attempt counter, saves it under tentativas, and either offers another
 * try or reports the attempts as used up and finishes the activity on Ok. The counter lives on
 * task.activity, so it is shared across successive dialogs.
 */
package brirevio.com.br.martinsmeier;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

import brirevio.com.br.martinsmeier.model.RelatorioLogin;

class SelectedNameClickListener implements DialogInterface.OnClickListener {

    final EsqueciSenhaActivity.EsqueciSenhaAsyncTask task;
    final ArrayAdapter adapter;
    final String selectedName;
    final RelatorioLogin login;

    SelectedNameClickListener(EsqueciSenhaActivity.EsqueciSenhaAsyncTask task, ArrayAdapter adapter, String selectedName, RelatorioLogin login) {
        this.task = task;
        this.adapter = adapter;
        this.selectedName = selectedName;
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped row, so the adapter maps it back to the displayed name.
        String optionSelected = (String) adapter.getItem(which);
        AlertDialog.Builder alert = new AlertDialog.Builder(task.activity);
        if(optionSelected.equals(selectedName)) {
            alert.setTitle("Sua senha é:");
            // The password shown is taken from the first student in the report.
            alert.setMessage(login.getAlunos().get(0).getSenhaResponsavel2());
            alert.setPositiveButton("Ok", new FinishClickListener(this));
            AlertDialog dialog1 = alert.create();
            dialog1.show();
            dialog1.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(task.activity.getResources().getColor(R.color.blue_900));
        } else{
            // The counter is incremented before it is saved, so preferences hold the updated
            // count, e.g. going from 0 to 1 on a first miss.
            ++task.activity.numero;
            SharedPreferences preferences = task.activity.getSharedPreferences("recuperacao_senha", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("tentativas", task.activity.numero);
            editor.apply();
            // Counts 1 and 2 allow another try; 3 or more shows the final message.
            if(task.activity.numero<3) {
                alert.setTitle("Erro");
                alert.setMessage("O nome selecionado não é o correto, tente novamente!");
                alert.setPositiveButton("Ok", new DismissWrongNameDialogListener(this));
                AlertDialog dialog1 = alert.create();
                dialog1.show();
                dialog1.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(task.activity.getResources().getColor(R.color.blue_900));
            } else {
                alert.setTitle("Erro");
                alert.setMessage("Número de tentativas esgotado, entre em contato com o colégio!");
                alert.setPositiveButton("Ok", new FinishActivityClickListener(this));
                AlertDialog dialog1 = alert.create();
                dialog1.show();
                dialog1.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(task.activity.getResources().getColor(R.color.blue_900));
            }
        }
    }
}
