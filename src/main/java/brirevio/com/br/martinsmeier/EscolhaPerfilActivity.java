/*
 * Profile selection screen that lists the students contained in the login report. onCreate
 * registers with NotificationsManager using the configured sender id and MyHandler. It then
 * creates a RegisterClient for the backend endpoint, reads the report from the "relatorio" extra
 * and registers the device under a tag made from the stored username. The students fill a
 * PerfilAdapter, and when the report has exactly one student a StepViewAsyncTask starts for that
 * student's matricula. On restart the screen logs in again with the stored credentials and, if
 * that succeeds, replaces the list with the fresh report's students.
 */
package brirevio.com.br.martinsmeier;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.widget.ListView;

import com.baoyachi.stepview.HorizontalStepView;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.microsoft.windowsazure.notifications.NotificationsManager;

import brirevio.com.br.martinsmeier.adapter.PerfilAdapter;
import brirevio.com.br.martinsmeier.model.Aluno;
import brirevio.com.br.martinsmeier.model.RelatorioLogin;
import brirevio.com.br.martinsmeier.notification.MyHandler;
import brirevio.com.br.martinsmeier.util.PushNotificationsRelatorioLogin;
import brirevio.com.br.martinsmeier.util.StepViewAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class EscolhaPerfilActivity extends Activity {

    private ListView profileList;
    private FloatingActionButton profileFab;
    FloatingActionButton notificationsFab;
    FloatingActionButton privacyFab;
    private PerfilAdapter profileAdapter;
    private RelatorioLogin report;
    private HorizontalStepView stepView;
    GoogleCloudMessaging cloudMessaging;
    RegisterClient registerClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registrar notificações
        NotificationsManager.handleNotifications(this,getResources().getString(R.string.SenderId), MyHandler.class);
        cloudMessaging =  GoogleCloudMessaging.getInstance(this);
        registerClient = new RegisterClient(this,getResources().getString(R.string.BACKEND_ENDPOINT));

        setContentView( R.layout.activity_escolha_perfil );

        // Assumes the intent carries extras with a "relatorio" entry, as both launching activities
        // supply. Without the extras, b is null and the next line throws.
        Bundle b = getIntent().getExtras();

        report = ( RelatorioLogin ) b.get( "relatorio" );

        profileList = ( ListView ) findViewById( R.id.list_Escolha_Perfil_Alunos );
        notificationsFab = ( FloatingActionButton ) findViewById(R.id.fab_perfil1);
        notificationsFab.bringToFront();
        privacyFab = (FloatingActionButton ) findViewById(R.id.fab_privacidade);
        profileFab = ( FloatingActionButton ) findViewById(R.id.fab_perfil);
        stepView = (HorizontalStepView) findViewById(R.id.horizontal_step_view);

        // Runs before the list is filled. The tag comes from the "usuario" preference, which
        // DarkLoginActivity writes only after a successful login.
        registerDevice();
        ArrayList<Aluno> alunos = new ArrayList<>();
        // The adapter starts with an empty list and keeps the report so it can be read back below.
        profileAdapter = new PerfilAdapter( this, alunos);
        profileAdapter.setRelatorioLogin( this.report );

        profileFab.setOnClickListener(new ToggleVisibilityClickListener(this));
        notificationsFab.setOnClickListener(new NotificationsClickListener(this));
        privacyFab.setOnClickListener(new PrivacyClickListener(this));

        // Define o Adapter para ListView
        profileList.setAdapter( profileAdapter );
        profileList.setDivider(null);

        // Limpa o Adapter e adiciona os dados do Relatorio de Login (apenas os alunos)
        profileAdapter.clear();
        profileAdapter.addAll( report.getAlunos() );

        // Notifica mudança nos dados do Adapter
        profileAdapter.notifyDataSetChanged();

        // This is the same report object passed to setRelatorioLogin above.
        RelatorioLogin rl = profileAdapter.getRelatorioLogin();

        // The step view task runs only when there is exactly one student. With zero or several
        // students nothing is started.
        if ( rl.getAlunos().size() == 1 ) {

            List<Aluno> alunosRelatorio = rl.getAlunos();
            Aluno a = null;

            // The loop leaves a pointing at the last element. With size 1 that is the single
            // student, so a is never null at the call below.
            for ( int i = 0 ; i < alunosRelatorio.size() ; i++ ) {
                a = alunosRelatorio.get( i );
            }

            new StepViewAsyncTask( getResources().getString(R.string.URL), a.getMatricula(), this, this ).execute();

        }


    }

    @Override
    protected void onRestart() {

        super.onRestart();

        // Reads the credentials saved by DarkLoginActivity. If no login was saved, both default to
        // "".
        SharedPreferences prefs = getSharedPreferences("usuario", MODE_PRIVATE);
        String usuario = prefs.getString("usuario", "");

        SharedPreferences prefs2 = getSharedPreferences("senha", MODE_PRIVATE);
        String senha = prefs2.getString("senha", "");

        PushNotificationsRelatorioLogin pnrl = new PushNotificationsRelatorioLogin();
        pnrl.setLoginParams( getResources().getString( R.string.URL ), usuario, senha );

        try {
            // get() blocks the UI thread until the login request completes. If it throws, report
            // keeps its earlier value, so the list below is refilled with the old students.
            report =  pnrl.execute().get();
        } catch (  InterruptedException e) {
            e.printStackTrace();
        } catch ( ExecutionException e ) {
            e.printStackTrace();
        }

        // A missing or unsuccessful result leaves the list as it was.
        if ( report == null || !report.getResultado() ) return;
        profileAdapter.clear();
        profileAdapter.addAll( report.getAlunos() );

        // Notifica mudança nos dados do Adapter
        profileAdapter.notifyDataSetChanged();

    }
    // Método que pega o nome de usuário (tag) para o registro junto ao Windows Azure Notification Hub
    private String getUserTag(){
        SharedPreferences prefs = getSharedPreferences("usuario", MODE_PRIVATE);
        String username = prefs.getString("usuario","");
        // For example, username "ana" gives the tag "usuario:ana"; with nothing stored the tag is
        // "usuario:".
        return "usuario:" + username;
    }
    public void registerDevice(){
        // The tag must be set on registerClient before RegisterTask runs, so the registration uses
        // it.
        registerClient.setTag(getUserTag());
        new RegisterTask(this).execute(null, null, null);
    }

}
