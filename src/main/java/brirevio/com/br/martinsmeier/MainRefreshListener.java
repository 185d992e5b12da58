/*
 * Pull-to-refresh on the attendance screen calls loadFrequencias to fetch the passes again; the
 * listener keeps no state of its own.
 */
package brirevio.com.br.martinsmeier;

import android.support.v4.widget.SwipeRefreshLayout;

class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MainActivity activity;

    MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFrequencias();
    }
}
