/*
 * Dialog button handler that holds an EsqueciSenhaAsyncTask; a click on any button just dismisses
 * the dialog.
 */
package brirevio.com.br.martinsmeier;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

  final EsqueciSenhaActivity.EsqueciSenhaAsyncTask task;

  DismissClickListener(EsqueciSenhaActivity.EsqueciSenhaAsyncTask esqueciSenhaAsyncTask) {
    task = esqueciSenhaAsyncTask;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
