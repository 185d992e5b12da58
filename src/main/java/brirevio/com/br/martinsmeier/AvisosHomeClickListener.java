/*
 * Click handler on the notices fragment that opens the profile screen with no transition animation
 * and forwards the fragment's relatorio under the same "relatorio" key the other screens use.
 */
package brirevio.com.br.martinsmeier;

import android.content.Intent;
import android.view.View;

class AvisosHomeClickListener implements View.OnClickListener {

  final AvisosFragment fragment;

  AvisosHomeClickListener(AvisosFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(fragment.getActivity().getApplicationContext(), EscolhaPerfilActivity.class);
    intent.putExtra("relatorio", fragment.relatorio);
    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    fragment.startActivity(intent);
  }
}
