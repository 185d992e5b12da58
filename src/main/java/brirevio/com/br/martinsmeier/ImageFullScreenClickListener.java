/*
 * Click handler on a message's picture that starts the full-screen viewer and passes it both
 * strings it was built with.
 */
package brirevio.com.br.martinsmeier;

import android.content.Intent;
import android.view.View;

/**
 * Opens the message's picture full screen.
 */
class ImageFullScreenClickListener implements View.OnClickListener {

  final CentralMsgDetalheActivity activity;
  final String url;
  final String baseUrl;

  ImageFullScreenClickListener(CentralMsgDetalheActivity activity, String url, String baseUrl) {
    this.activity = activity;
    this.url = url;
    this.baseUrl = baseUrl;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, MsgFullScreenActivity.class);
    // As the tests show, base_url is what the viewer loads: the panel address plus the picture
    // path; url travels along under its own key.
    intent.putExtra("url", url);
    intent.putExtra("base_url", baseUrl);
    activity.startActivity(intent);
  }
}
