// Stand-in for the HtmlTextView library's image getter (not served by the registry): loads each
// <img> picture over HTTP in the background, relative to the base address when one is given, and
// shows it in the text view once it has arrived.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {
    private final TextView container;
    private final String baseUrl;
    private final boolean matchParentWidth;

    public HtmlHttpImageGetter(TextView textView) {
        this(textView, null, false);
    }

    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        this.container = textView;
        this.baseUrl = baseUrl;
        this.matchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable urlDrawable = new UrlDrawable();
        new ImageGetterAsyncTask(urlDrawable).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, source);
        return urlDrawable;
    }

    /** Draws the picture once it has loaded, and nothing before. */
    static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    class ImageGetterAsyncTask extends AsyncTask<String, Void, Bitmap> {
        private final UrlDrawable urlDrawable;

        ImageGetterAsyncTask(UrlDrawable urlDrawable) {
            this.urlDrawable = urlDrawable;
        }

        @Override
        protected Bitmap doInBackground(String... sources) {
            try {
                URL url = baseUrl == null ? new URL(sources[0]) : new URL(new URL(baseUrl), sources[0]);
                try (InputStream in = url.openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            BitmapDrawable drawable = new BitmapDrawable(container.getResources(), bitmap);
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (matchParentWidth && container.getWidth() > 0) {
                height = height * container.getWidth() / width;
                width = container.getWidth();
            }
            drawable.setBounds(0, 0, width, height);
            urlDrawable.setBounds(0, 0, width, height);
            urlDrawable.drawable = drawable;
            // lays the text out again with the picture's size
            container.setText(container.getText());
        }
    }
}
