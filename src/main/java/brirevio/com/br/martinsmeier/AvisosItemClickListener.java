package brirevio.com.br.martinsmeier;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a stored notice does what its row does: marks it read and opens the message centre.
 */
class AvisosItemClickListener implements AdapterView.OnItemClickListener {

  final AvisosActivity activity;

  AvisosItemClickListener(AvisosActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Delegates to the row's own click handler so both tap paths behave alike; every row must
    // contain this frame.
    view.findViewById(R.id.frame_aviso_principal).performClick();
  }
}
