package brirevio.com.br.martinsmeier;

import android.view.View;

/**
 * FAB of the attendance screen: sorts the passes, then flips the order for the next click.
 */
class SortFrequenciasClickListener implements View.OnClickListener {

    final MainActivity activity;

    SortFrequenciasClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sorts with the current flag and only then flips it, so the next click sorts the other
        // way.
        activity.sortFrequencias(activity.isAscending);
        activity.isAscending = !activity.isAscending;
    }
}
