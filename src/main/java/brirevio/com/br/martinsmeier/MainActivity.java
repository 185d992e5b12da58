/*
 * Shows a list of Frequencia records for the matricula, nome and relatorio passed in the launching
 * intent. The records come from an HTTP GET on a background task that fills the list adapter.
 * Without a chosen range, the request covers the last 15 days. Picking a date range shorter than
 * 90 days turns on a filter flag and reloads using those dates. The swipe-refresh spinner is
 * turned on in onCreate and off when results are posted. Sorting either applies
 * FrequenciaComparator or reverses the current order.
 */
package brirevio.com.br.martinsmeier;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;

import brirevio.com.br.martinsmeier.adapter.FrequenciaAdapter;
import brirevio.com.br.martinsmeier.model.Frequencia;
import brirevio.com.br.martinsmeier.model.RelatorioLogin;
import brirevio.com.br.martinsmeier.util.JsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MainActivity extends Activity implements DatePickerDialog.OnDateSetListener {

    /**
     * This field is static, so each onCreate overwrites it with the newest instance.
     */
    public static MainActivity instance;
    /**
     * True from onStart or onResume until onPause or onStop, and shared across instances because
     * it is static.
     */
    public static Boolean isResumed = false;
    RelatorioLogin relatorio;
    FloatingActionButton fab;
    String matricula;
    String nome = "";
    boolean isAscending = true;
    private TextView nameView;
    private ListView listFrequencia;
    private SwipeRefreshLayout swipeRefresh;
    private TextView emptyView;
    private FrequenciaAdapter adapter;
    private ArrayList<Frequencia> frequencias;
    /**
     * Once a valid range is picked this stays true, so later refreshes keep using dataInicio and
     * dataFim instead of the 15-day window.
     */
    private boolean isFiltered = false;
    /**
     * Both dates are ddMMyyyy strings built in onDateSet and stay empty until a range is accepted.
     */
    private String dataInicio = "";
    private String dataFim = "";

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        setContentView(R.layout.activity_main);

        Bundle extras = getIntent().getExtras();
        // Each extra is optional: a missing matricula or relatorio stays null, and nome keeps its
        // empty default.
        if ( extras != null && extras.get("matricula") != null )
            matricula = extras.get("matricula").toString();
        if ( extras != null && extras.get("nome") != null )
            nome = extras.get("nome").toString();
        if ( extras != null && extras.get("relatorio") != null )
            relatorio = (RelatorioLogin)extras.get("relatorio");

        listFrequencia = (ListView) findViewById(R.id.list_frequencia);
        emptyView = (TextView) findViewById(R.id.list_empty);
        // The empty message stays hidden until a fetch finishes with no rows.
        emptyView.setVisibility(View.INVISIBLE);

        nameView = (TextView) findViewById(R.id.txt_nome_aluno_frequencia);
        nameView.setText(nome);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefresh.setColorScheme(
                R.color.swipe_color_1, R.color.swipe_color_2,
                R.color.swipe_color_3, R.color.swipe_color_4);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The show animation's listener makes the button visible when the animation starts, so a
        // hidden button appears as it slides in.
        Animation fabShow = AnimationUtils.makeInAnimation(this, false);
        fabShow.setAnimationListener(new ShowFabAnimationListener(this));
        Animation fabHide = AnimationUtils.makeOutAnimation(this, false);
        fabHide.setAnimationListener(new HideOnAnimationEndListener(this));

        if (fab.isShown())   fab.startAnimation(fabHide);
        if (!fab.isShown())  fab.startAnimation(fabShow);

        fab.setOnClickListener(new SortFrequenciasClickListener(this));

        BottomNavigationView mainNav = (BottomNavigationView) findViewById(R.id.bottom_navigation_main);
        mainNav.setOnNavigationItemSelectedListener(new MainNavigationListener(this));

        // The adapter starts empty; each fetch clears and refills it in onPostExecute.
        frequencias = new ArrayList<Frequencia>();
        adapter = new FrequenciaAdapter(this, frequencias);
        listFrequencia.setAdapter(adapter);

        listFrequencia.setOnScrollListener(new MainScrollListener(this));
        swipeRefresh.setOnRefreshListener(new MainRefreshListener(this));
        // The spinner is turned on by hand because this first fetch does not come from a swipe;
        // onPostExecute turns it off.
        swipeRefresh.setRefreshing(true);

        new FrequenciaAsyncTask().execute();
    }

    @Override protected void onPause() { super.onPause(); isResumed = false; }

    @Override protected void onResume() { super.onResume(); isResumed = true; }

    @Override protected void onStart() { super.onStart(); isResumed = true; }

    @Override protected void onStop() { super.onStop(); isResumed = false; }

    /**
     * Ascending order sorts with the comparator. Descending only reverses the current order, so it
     * gives descending order only when the list was already sorted ascending. A new adapter is
     * then set on the ListView.
     */
    final void sortFrequencias(boolean isAscending) {
        if (isAscending) Collections.sort(frequencias, new FrequenciaComparator(this));
        else Collections.reverse(frequencias);
        adapter = new FrequenciaAdapter(this, frequencias);
        listFrequencia.setAdapter(adapter);
    }

    /**
     * Each call starts a new task; nothing here cancels or waits for one that is already running.
     */
    final void loadFrequencias() {
        new FrequenciaAsyncTask().execute();
    }

    /**
     * monthOfYear is zero-based, hence the +1. Day and month are padded to two digits and followed
     * by the year as is. For example, dayOfMonth 7 and monthOfYear 0 give "07" and "01", forming
     * ddMMyyyy.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth, int year2, int monthOfYear2, int dayOfMonth2) {
        String cDia, cMes, cAno, cDia2, cMes2, cAno2;
        if((monthOfYear + 1) < 10) cMes = "0" + (monthOfYear + 1);
        else                       cMes = (monthOfYear + 1) + "";
        if(dayOfMonth < 10)        cDia = "0" + dayOfMonth;
        else                       cDia = dayOfMonth + "";
        if((monthOfYear2 + 1) < 10)cMes2 = "0" + (monthOfYear2 + 1);
        else                       cMes2 = (monthOfYear2 + 1) + "";
        if(dayOfMonth2 < 10)       cDia2 = "0" + dayOfMonth2;
        else                       cDia2 = dayOfMonth2 + "";
        cAno = year + "";
        cAno2= year2 + "";
        dataInicio = cDia + cMes + cAno;
        dataFim = cDia2 + cMes2 + cAno2;
        // A range is accepted only when the count is under 90. An end before the start gives a
        // negative count, which also passes.
        if ( daysBetween(dataInicio, dataFim) < 90 ) {
            isFiltered = true;
            loadFrequencias();
        } else {
            Toast.makeText(this, "A diferença entre a data de início e fim deve ser menor que 90 dias.",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Parses both strings as ddMMyyyy and divides the millisecond difference by one day. The long
     * division truncates before the float conversion, so 89.9 days counts as 89. A parse error is
     * printed and 0 is returned.
     */
    private float daysBetween(String d1, String d2){
        float dias = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
        Date dataInicio;

        try {
            dataInicio = sdf.parse(d1);
            dias =  (sdf.parse(d2).getTime() - dataInicio.getTime()) / DateUtils.DAY_IN_MILLIS;
        } catch (Exception e) { e.printStackTrace(); }

        return dias;
    }

    /**
     * Runs the GET off the main thread and returns the parsed list, or null when I/O fails.
     * onPostExecute then applies the result on the UI thread.
     */
    public class FrequenciaAsyncTask extends AsyncTask<Void, Void, List<Frequencia>> {

        @Override protected List<Frequencia> doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {

                final String BASE_URL = "/ServiceRestFull.svc/Frequencia";
                // Today and the day 15 days earlier, both as ddMMyyyy, form the default window.
                String hoje = DateFormat .format("ddMMyyyy", new Date().getTime()).toString();
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                cal.add(Calendar.DAY_OF_YEAR, -15);
                String quinzeDiasAtras = DateFormat.format("ddMMyyyy", cal.getTime()).toString();

                // Without a chosen range, the last 15 days up to today are requested
                String url = getResources().getString(R.string.URL) + BASE_URL + "/" + matricula + "/" + quinzeDiasAtras + "/" + hoje;

                Uri builtUri;
                // The path is the configured URL, then
                // /ServiceRestFull.svc/Frequencia/matricula/start/end; when filtered, the chosen
                // dates replace the default ones.
                if ( isFiltered )
                    builtUri = Uri.parse(getResources().getString(R.string.URL) + BASE_URL + "/" + matricula + "/" + dataInicio + "/" + dataFim).buildUpon().build();
                else
                    builtUri = Uri.parse(url).buildUpon().build();

                URL requestUrl = new URL(builtUri.toString());
                urlConnection = (HttpURLConnection) requestUrl.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                if (inputStream == null)
                    return null;

                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer buffer = new StringBuffer();

                String line;
                // readLine strips line terminators, so a newline is appended back after each line
                // before the whole body goes to JsonUtil.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }

                return JsonUtil.parseFrequencias(buffer.toString());

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
                if (reader != null)
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }

        @Override protected void onPostExecute(List<Frequencia> frequencias) {
            // The adapter is cleared first, so a failed fetch also removes rows shown earlier.
            // Null and empty results both show the empty message.
            adapter.clear();
            if ( frequencias != null )
                adapter.addAll(frequencias);
            adapter.notifyDataSetChanged();
            if( frequencias == null || frequencias.isEmpty() )
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.INVISIBLE);
            swipeRefresh.setRefreshing(false);
        }

    }

}
