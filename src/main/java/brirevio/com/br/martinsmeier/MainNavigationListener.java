/*
 * Bottom-navigation handler of the attendance screen; its filter branch opens a date-range dialog
 * that reports the chosen range back to the activity.
 */
package brirevio.com.br.martinsmeier;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * Bottom navigation of the attendance screen: home opens the profile screen, filter asks for a
 * date range.
 */
class MainNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    final MainActivity activity;

    MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            Intent intent = new Intent(activity, EscolhaPerfilActivity.class);
            intent.putExtra("relatorio", activity.relatorio);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
        } else if (item.getItemId() == R.id.action_filtro) {
            Calendar now = Calendar.getInstance();
            // The activity is passed as the dialog's listener, so the chosen range arrives there;
            // the dialog opens on today's year, month and day.
            DatePickerDialog dialog = DatePickerDialog.newInstance(activity,
                    now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            // The tag is how the dialog fragment can be found again; the tests look it up by this
            // exact string.
            dialog.show(activity.getFragmentManager(), "Datepickerdialog");
        }
        // Returning true lets the bottom bar mark the tapped item as selected, and it does so for
        // items not handled above too.
        return true;
    }
}
