/*
 * A click listener that does nothing, used to give a view a handler without any navigation.
 */
package brirevio.com.br.martinsmeier.adapter;

import android.view.View;

class PerfilNoOpClickListener implements View.OnClickListener {
    final PerfilAdapter adapter;

    PerfilNoOpClickListener(PerfilAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

    }

}
