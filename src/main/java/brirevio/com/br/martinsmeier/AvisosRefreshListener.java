/*
 * Pull-to-refresh on the notices fragment does one thing: it calls the fragment's loadAvisos to
 * fetch the notices again.
 */
package brirevio.com.br.martinsmeier;

import android.support.v4.widget.SwipeRefreshLayout;

class AvisosRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  final AvisosFragment fragment;

  AvisosRefreshListener(AvisosFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    fragment.loadAvisos();
  }
}
