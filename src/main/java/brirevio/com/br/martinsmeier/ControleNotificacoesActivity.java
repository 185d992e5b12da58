/*
 * Hosts the notification screen as tabs over a ViewPager, one page for each tab declared in the
 * layout's TabLayout. TabLayoutOnPageChangeListener mirrors page swipes into the tab strip, while
 * tab selection goes to ControleTabSelectedListener.
 */
package brirevio.com.br.martinsmeier;

import android.os.Bundle;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import brirevio.com.br.martinsmeier.util.PageAdapter;

@SuppressWarnings("deprecation")
public class ControleNotificacoesActivity extends AppCompatActivity {

  private Toolbar toolbar;
  private TabLayout tabLayout;
  private TabItem tabAvisos;
  private TabItem tabFrequencia;
  ViewPager viewPager;
  private PageAdapter pageAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_controle_notificacoes);

    toolbar = (Toolbar) findViewById(R.id.toolbar_controle_notificacoes);
    toolbar.setTitle("Notificações");
    setSupportActionBar(toolbar);

    tabLayout = (TabLayout) findViewById(R.id.tablayout);
    tabAvisos = (TabItem) findViewById(R.id.tab_avisos);
    tabFrequencia = (TabItem) findViewById(R.id.tab_frequencia);
    viewPager = (ViewPager) findViewById(R.id.view_pager);

    // The page count comes from the tabs already declared in the layout, so adding a tab there
    // also changes the count passed to PageAdapter.
    pageAdapter = new PageAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
    viewPager.setAdapter(pageAdapter);

    tabLayout.addOnTabSelectedListener(new ControleTabSelectedListener(this));
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
  }
}
