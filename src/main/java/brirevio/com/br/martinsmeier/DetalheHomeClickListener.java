/*
 * Home button on the message detail screen: opens the profile screen with no transition animation
 * and forwards the detail activity's relatorio under the "relatorio" key.
 */
package brirevio.com.br.martinsmeier;

import android.content.Intent;
import android.view.View;

class DetalheHomeClickListener implements View.OnClickListener {

  final CentralMsgDetalheActivity activity;

  DetalheHomeClickListener(CentralMsgDetalheActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, EscolhaPerfilActivity.class);
    intent.putExtra("relatorio", activity.relatorio);
    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    activity.startActivity(intent);
  }
}
