/*
 * Runnable that shows a long toast about the failed push registration and logs the exception
 * message. RegisterTask posts it with runOnUiThread because it is created on a background thread.
 */
package brirevio.com.br.martinsmeier;

import android.util.Log;
import android.widget.Toast;

  class RegisterFailureToast implements Runnable {

    final RegisterTask task;
    final Exception exception;

    RegisterFailureToast(RegisterTask task, Exception exception) {
      this.task = task;
      this.exception = exception;
    }

    @Override
    public void run() {
      Toast.makeText(
          task.activity,
          "Falha, verifique se você possui google play services instalado. Atenção! Sem esse recurso, não receberá notificações.",
          Toast.LENGTH_LONG).show();
      Log.e(":: ERRO ::", "MainActivity - Failed to register :: " + exception.getMessage());
    }
  }
