package brirevio.com.br.martinsmeier;

import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import brirevio.com.br.martinsmeier.model.CentralMsg;
import brirevio.com.br.martinsmeier.model.RelatorioLogin;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CentralMsgAdapter extends ArrayAdapter<CentralMsg> {

  RelatorioLogin relatorio;
  
  @SuppressWarnings("deprecation")
  @Override
  public View getView(int position, View rowView, ViewGroup parent) {
    int viewType = getItemViewType(position);
    CentralMsg msg = getItem(position);

    rowView = LayoutInflater.from(getContext()).inflate(R.layout.central_msg_item, parent,
                                                        false);

    ItemCentralMsgHolder holder = (ItemCentralMsgHolder) rowView.getTag();

    if (rowView.getTag() == null) {
      holder = new ItemCentralMsgHolder(rowView);

      rowView.setTag(holder);
    } else {
      holder = (ItemCentralMsgHolder) rowView.getTag();
    }

    String url = getContext().getResources().getString(R.string.URL_PAINEL) + "/" + msg.getImagem();
    String imagemHtml = "<img src=\"" + getContext().getResources().getString(R.string.URL_PAINEL) + "/" + msg.getImagem() + "\"/>";

    if (msg.getImagem() != null && msg.getImagem() != "" && !msg.getImagem().isEmpty()) {
      holder.imagem.setHtml(imagemHtml, new HtmlHttpImageGetter(holder.imagem, url, true));
    } else {
      holder.imagem.setVisibility(View.GONE);
    }

    holder.titulo.setHtml(msg.getTitulo(), new HtmlHttpImageGetter(holder.titulo));
    String resumo = msg.getMensagem().trim().substring(0, Math.min(msg.getMensagem().trim().length(), 300));
    holder.corpo.setHtml(resumo.trim() + "...", new HtmlHttpImageGetter(holder.corpo));

    holder.corpo.setOnClickListener(new CentralMsgDetailClickListener(this, msg));
    holder.titulo.setOnClickListener(new CentralMsgDetailTapListener(this, msg));
    holder.imagem.setOnClickListener(new CentralMsgDetailViewListener(this, msg));
    holder.saibaMais.setOnClickListener(new CentralMsgDetailOpenListener(this, msg));

    return rowView;

  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  protected CentralMsgAdapter() {
    super(null, 0);
  }

  public static class ItemCentralMsgHolder {

    HtmlTextView titulo;
    HtmlTextView corpo;
    HtmlTextView imagem;
    CardView cardView;
    TextView saibaMais;

    public ItemCentralMsgHolder(View rowView) {
    	titulo = (HtmlTextView) rowView.findViewById(R.id.txt_titulo_msg);
    	corpo = (HtmlTextView) rowView.findViewById(R.id.txt_body_msg);
    	imagem = (HtmlTextView) rowView.findViewById(R.id.txt_imagem_msg);
    	cardView = (CardView) rowView.findViewById(R.id.card_view_central_msg);
    	saibaMais = (TextView) rowView.findViewById(R.id.txt_saiba_mais);
    }
  }

}
