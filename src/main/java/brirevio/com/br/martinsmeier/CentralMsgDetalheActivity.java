/*
 * Shows one message in detail: its title, HTML body and an optional image, all read from the
 * intent extras and rendered through HtmlTextView with remote image loading. The login report
 * comes from the extras when present; otherwise a login task is run and waited on. The floating
 * button, a tap on the image and scroll events are handed to separate listener classes, and the
 * scroll hookup is chosen by platform version.
 */
package brirevio.com.br.martinsmeier;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.widget.ScrollView;

import brirevio.com.br.martinsmeier.model.RelatorioLogin;
import brirevio.com.br.martinsmeier.util.PushNotificationsRelatorioLogin;

import java.util.concurrent.ExecutionException;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CentralMsgDetalheActivity extends Activity {

  private String titulo;
  private String mensagem;
  private String imagem;
  RelatorioLogin relatorio;
  String matricula;
  String nome;

  private HtmlTextView tituloView;
  private HtmlTextView corpoView;
  private HtmlTextView imagemView;
  private String imagemHtml;

  FloatingActionButton fab;

  ScrollView scrollView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_central_msg_detalhe);

    Bundle extras = getIntent().getExtras();

    if (extras != null) {
      if (extras.get("titulo") != null) {
        titulo = extras.get("titulo").toString();
      }
    }

    if (extras != null) {
      if (extras.get("mensagem") != null) {
        mensagem = extras.get("mensagem").toString();
      }
    }

    if (extras != null) {
      if (extras.get("imagem") != null) {
        imagem = extras.get("imagem").toString();
      }
    }

    // Without a report extra, get() waits for the task; if it is interrupted or fails, relatorio
    // stays null.
    if (extras != null && extras.get("relatorio") != null) {
      relatorio = (RelatorioLogin) extras.get("relatorio");
    } else {
      PushNotificationsRelatorioLogin login = new PushNotificationsRelatorioLogin();
      try {
        relatorio = login.execute().get();
      } catch (InterruptedException e) {
        e.printStackTrace();
      } catch (ExecutionException e) {
        e.printStackTrace();
      }
    }

    if (extras != null) {
      if (extras.get("matricula") != null) {
        matricula = extras.get("matricula").toString();
      }
    }

    if (extras != null) {
      if (extras.get("nome") != null) {
        nome = extras.get("nome").toString();
      }
    }

    tituloView = (HtmlTextView) findViewById(R.id.txt_titulo_msg_detalhe);
    corpoView = (HtmlTextView) findViewById(R.id.txt_body_msg_detalhe);
    imagemView = (HtmlTextView) findViewById(R.id.txt_imagem_msg_detalhe);
    fab = (FloatingActionButton) findViewById(R.id.fab_central_msg_detalhe);

    scrollView = (ScrollView) findViewById(R.id.scrollView);

    // The image path is joined onto URL_PAINEL and then wrapped in an img tag for the HTML view;
    // for example, imagem "a.jpg" gives <URL_PAINEL>/a.jpg.
    String url = getResources().getString(R.string.URL_PAINEL) + "/" + imagem;
    imagemHtml = "<img src=\"" + getResources().getString(R.string.URL_PAINEL) + "/" + imagem + "\"/>";

    // Skips the image view when the extra is absent or empty; the title and body are always set.
    if (imagem != null && !imagem.isEmpty())
      imagemView.setHtml(imagemHtml, new HtmlHttpImageGetter(imagemView, url, true));
    tituloView.setHtml(titulo, new HtmlHttpImageGetter(tituloView));
    corpoView.setHtml(mensagem, new HtmlHttpImageGetter(corpoView));

    // The click listener receives both the HTML and the plain URL of the image.
    imagemView.setOnClickListener(new ImageFullScreenClickListener(this, imagemHtml, url));

    fab.setOnClickListener(new DetalheHomeClickListener(this));

    // View.setOnScrollChangeListener exists only from API 23 (M); older devices are notified
    // through the ViewTreeObserver instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      scrollView.setOnScrollChangeListener(new DetalheScrollChangeListener(this));
    } else {
      scrollView.getViewTreeObserver().addOnScrollChangedListener(new DetalheScrollListener(this));
    }
  }

}
