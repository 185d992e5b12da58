package brirevio.com.br.martinsmeier;

import android.widget.AbsListView;

/**
 * Hides the FAB while the attendance list scrolls and shows it again when the list stops.
 */
class MainScrollListener implements AbsListView.OnScrollListener {

    final MainActivity activity;

    MainScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Every state other than idle, such as dragging or flinging, hides the FAB, and it
        // reappears only when scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE) activity.fab.show();
        else                                  activity.fab.hide();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
}
