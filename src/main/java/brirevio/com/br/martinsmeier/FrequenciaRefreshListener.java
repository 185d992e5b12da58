/*
 * Forwards a pull-to-refresh gesture to FrequenciaFragment.refreshList, which reloads the list
 * from the database and stops the spinner.
 */
package brirevio.com.br.martinsmeier;

import android.support.v4.widget.SwipeRefreshLayout;

class FrequenciaRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FrequenciaFragment fragment;

    FrequenciaRefreshListener(FrequenciaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshList();
    }
}
