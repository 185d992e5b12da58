/*
 * Downloads one image on a background thread and sets it on the given ImageView on the UI thread.
 */
package brirevio.com.br.martinsmeier.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    private ImageView imageView;
    private String url;

    public DownloadImageTask(ImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        String url = "";
        // A non-empty URL from the constructor wins; otherwise the first argument to execute is
        // used, or "" when there is none.
        if(!this.url.isEmpty()){
            url = this.url;
        }else{
            url = urls.length > 0 && urls[0] != null ? urls[0] : "";
        }

        Bitmap bitmap = null;
        // Any failure, including the malformed URL built from "", leaves bitmap null, and
        // onPostExecute then hands null to the view.
        try {
            InputStream in = new URL(url).openStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        imageView.setImageBitmap(result);
    }
}
