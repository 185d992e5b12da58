// Stand-in for the HtmlTextView library (not served by the registry): a TextView that renders HTML,
// handing <img> tags to the given image getter.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        setHtml(html, null);
    }

    public void setHtml(String html, Html.ImageGetter imageGetter) {
        // No tag handler here, so lists render plainly, unlike the library.
        setText(Html.fromHtml(html, imageGetter, null));
    }
}
