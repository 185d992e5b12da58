package brirevio.com.br.martinsmeier;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

/**
 * Bottom navigation of the message centre: home opens the profile screen; sort orders the
 * messages the first time and reverses them after that.
 */
class CentralMsgNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

  final CentralMsgActivity activity;

  CentralMsgNavigationListener(CentralMsgActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onNavigationItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.action_home) {
      Intent intent = new Intent(activity, EscolhaPerfilActivity.class);
      intent.putExtra("relatorio", activity.relatorio);
      intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      activity.startActivity(intent);
    } else if (item.getItemId() == R.id.action_ordenar) {
      // firstLoad is read before it is cleared, so only the first sort gets true and every later
      // press gets false.
      activity.sortMessages(activity.firstLoad);
      activity.firstLoad = false;
    }
    // Returning true shows the tapped item as selected.
    return true;
  }
}
