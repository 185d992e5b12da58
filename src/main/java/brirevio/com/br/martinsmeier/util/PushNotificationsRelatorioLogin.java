/*
 * Performs the login request on a background thread: a GET to the service's Login endpoint with
 * the user id and password in the path, parsed by JsonUtil.parseRelatorioLogin. setLoginParams
 * must be called before execute, since doInBackground builds the URL from those fields. The parsed
 * result is kept in loginResult once onPostExecute runs on the UI thread.
 */
package brirevio.com.br.martinsmeier.util;

import android.net.Uri;
import android.os.AsyncTask;

import brirevio.com.br.martinsmeier.model.RelatorioLogin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class PushNotificationsRelatorioLogin extends AsyncTask<Void, Void, RelatorioLogin> {
    private String baseUrl;
    private String userId;
    private String password;

    private RelatorioLogin loginResult;

    public void setLoginParams(String baseUrl, String userId, String password) {
        this.baseUrl = baseUrl;
        this.userId = userId;
        this.password = password;
    }

    @Override
    protected RelatorioLogin doInBackground(Void... voids) {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        // Uri.encode escapes "/" and other reserved characters, so a password such as "a/b" stays
        // one path segment ("a%2Fb") ahead of the fixed "/gcm" suffix.
        String url = baseUrl + "/ServiceRestFull.svc/Login/" + Uri.encode(userId) + "/" + Uri.encode(password) + "/gcm";
        Uri builtUri = Uri.parse(url).buildUpon().build();

        try {
            URL urlComAcessoJSON = new URL(builtUri.toString());
            urlConnection = (HttpURLConnection) urlComAcessoJSON.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();

            if (inputStream == null) {
                return null;
            }

            reader = new BufferedReader(new InputStreamReader(inputStream));

            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are re-joined with "\n", which the JSON parser skips as whitespace.
                buffer.append(line).append("\n");
            }

            return JsonUtil.parseRelatorioLogin(buffer.toString());
        } catch (IOException e) {
            // Only I/O failures land here and lead to the null below; JSON errors are handled
            // inside parseRelatorioLogin.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(RelatorioLogin relatorioLogin) {
        loginResult = relatorioLogin;
    }
}
