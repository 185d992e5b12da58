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
        String optionSelected = (String) adapter.getItem(which);
        AlertDialog.Builder alert = new AlertDialog.Builder(task.owner);
        if(optionSelected.equals(selectedName)) {
            alert.b("Sua senha é:");
            alert.a(login.getAlunos().get(0).getSenhaResponsavel2());
            alert.b("Ok", new FinishClickListener(this));
            AlertDialog dialog1 = alert.a();
            dialog1.show();
            dialog1.b(DialogInterface.BUTTON_POSITIVE).setTextColor(task.owner.getResources().getColor(R.color.blue_900));
        } else{
            ++task.owner.attempts;
            SharedPreferences preferences = task.owner.getSharedPreferences("recuperacao_senha", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("tentativas", task.owner.attempts);
            editor.apply();
            if(task.owner.attempts<3) {
                alert.b("Erro");
                alert.a("O nome selecionado não é o correto, tente novamente!");
                alert.b("Ok", new DismissClickListener2(this));
                AlertDialog dialog1 = alert.a();
                dialog1.show();
                dialog1.b(DialogInterface.BUTTON_POSITIVE).setTextColor(task.owner.getResources().getColor(R.color.blue_900));
            } else {
                alert.b("Erro");
                alert.a("Número de tentativas esgotado, entre em contato com o colégio!");
                alert.b("Ok", new FinishActivityClickListener(this));
                AlertDialog dialog1 = alert.a();
                dialog1.show();
                dialog1.b(DialogInterface.BUTTON_POSITIVE).setTextColor(task.owner.getResources().getColor(R.color.blue_900));
            }
        }
    }
}
