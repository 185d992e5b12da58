/*
 * Keeps the activity's view pager in step with its tab bar.
 */
package brirevio.com.br.martinsmeier;

import android.support.design.widget.TabLayout;

/**
 * Shows the page of the selected tab.
 */
class ControleTabSelectedListener implements TabLayout.OnTabSelectedListener {

  final ControleNotificacoesActivity activity;

  ControleTabSelectedListener(ControleNotificacoesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Tab positions are used directly as page indices, so the tab order must match the pager's
    // page order; selecting tab 1 shows page 1.
    activity.viewPager.setCurrentItem(tab.getPosition());
  }

  /**
   * There is nothing to undo on leaving or reselecting a tab, because the pager already shows the
   * right page.
   */
  @Override
  public void onTabUnselected(TabLayout.Tab tab) { }

  @Override
  public void onTabReselected(TabLayout.Tab tab) { }
}
