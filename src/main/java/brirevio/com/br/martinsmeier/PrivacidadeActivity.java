/*
 * Shows the terms-of-use layout under a toolbar titled "TERMOS DE USO" with an up arrow; pressing
 * up acts like back.
 */
package brirevio.com.br.martinsmeier;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class PrivacidadeActivity extends AppCompatActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacidade);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_privacidade);
        toolbar.setTitle("TERMOS DE USO");
        setSupportActionBar(toolbar);
        // The support action bar is not null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override public boolean onSupportNavigateUp() { onBackPressed(); return true; }

}
