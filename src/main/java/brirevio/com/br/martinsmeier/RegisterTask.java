/*
 * Background push registration for EscolhaPerfilActivity: it fetches a messaging token for the
 * SenderId resource and passes it, with an empty set, to the activity's registerClient.
 */
package brirevio.com.br.martinsmeier;

import android.os.AsyncTask;

import java.util.HashSet;

class RegisterTask extends AsyncTask<Object, Object, Object> {

    final EscolhaPerfilActivity activity;

    RegisterTask(EscolhaPerfilActivity activity) {
      this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
      try {
        String registrationId = activity.cloudMessaging.getToken(activity.getResources().getString(R.string.SenderId));
        activity.registerClient.register(registrationId, new HashSet<>());
      } catch (final Exception exception) {
        activity.runOnUiThread(new RegisterFailureToast(this, exception));
        return exception;
      }
      return null;
    }

    @Override
    protected void onPostExecute(Object result) {
    }
  }
