/*
 * Submit handler for the phone field of EsqueciSenhaActivity. It rejects an empty entry with a
 * toast; otherwise it stores the phone on the activity, hides the keyboard and starts the
 * activity's EsqueciSenhaAsyncTask.
 */
package brirevio.com.br.martinsmeier;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class PhoneSubmitListener implements View.OnClickListener {

  final EsqueciSenhaActivity activity;

  PhoneSubmitListener(EsqueciSenhaActivity esqueciSenhaActivity) {
    activity = esqueciSenhaActivity;
  }

  @Override
  public void onClick(View v) {
    // Only an exactly empty string is rejected; input made only of spaces passes.
    if (activity.phoneField.getText().toString().equals("")) {
      Toast.makeText(activity.getApplicationContext(), "Informe o telefone.",
          Toast.LENGTH_LONG).show();
    } else {
      activity.phone = activity.phoneField.getText().toString();

      InputMethodManager imm = (InputMethodManager) activity
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(activity.layout.getWindowToken(), 0);

      activity.new EsqueciSenhaAsyncTask().execute();
    }
  }
}
