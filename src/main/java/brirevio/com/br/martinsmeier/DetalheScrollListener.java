package brirevio.com.br.martinsmeier;

import android.view.ViewTreeObserver;

/**
 * Before Android M: hides the FAB while the message scrolls down and shows it when it scrolls up.
 */
class DetalheScrollListener implements ViewTreeObserver.OnScrollChangedListener {

  final CentralMsgDetalheActivity activity;
  /**
   * Starts at 0, the top, which is what the first scroll event is compared against.
   */
  private int lastScrollY;

  DetalheScrollListener(CentralMsgDetalheActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollChanged() {
    int scrollY = activity.scrollView.getScrollY();
    if (scrollY > lastScrollY) activity.fab.hide();
    else if (scrollY < lastScrollY) activity.fab.show();
    // Stored after the comparison, so the next event compares against this position.
    lastScrollY = scrollY;
  }
}
