/*
 * Pull-to-refresh on the message centre calls the activity's loadMessages to fetch the list again;
 * the listener keeps no state of its own.
 */
package brirevio.com.br.martinsmeier;

import android.support.v4.widget.SwipeRefreshLayout;

class CentralMsgRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  final CentralMsgActivity activity;

  CentralMsgRefreshListener(CentralMsgActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.loadMessages();
  }
}
