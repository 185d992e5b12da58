package brirevio.com.br.martinsmeier;

import android.view.View;

/**
 * Hides the FAB while the message scrolls down and shows it when it scrolls up.
 */
class DetalheScrollChangeListener implements View.OnScrollChangeListener {

  final CentralMsgDetalheActivity activity;

  DetalheScrollChangeListener(CentralMsgDetalheActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    // Equal positions change nothing, so an event without vertical movement leaves the FAB as it
    // is.
    if (scrollY > oldScrollY) activity.fab.hide();
    else if (scrollY < oldScrollY) activity.fab.show();
  }
}
