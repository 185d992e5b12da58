/*
 * Renders CentralMsg entries as cards. The title, an excerpt of the body and an optional image are
 * shown as HTML, with the image name appended to the panel URL from string resources. The title,
 * body, image and learn-more text each get their own click listener bound to the adapter and the
 * entry. Child views are kept in a holder stored as the row's tag.
 */
package brirevio.com.br.martinsmeier.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import brirevio.com.br.martinsmeier.R;
import brirevio.com.br.martinsmeier.model.CentralMsg;
import brirevio.com.br.martinsmeier.model.RelatorioLogin;

import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CentralMsgAdapter extends ArrayAdapter<CentralMsg> {
    /**
     * Login report held on the adapter. It stays null until setRelatorioLogin is called.
     */
    RelatorioLogin relatorioLogin;

    public CentralMsgAdapter(Context context, ArrayList<CentralMsg> centralmsgs) {
        // The layout id passed here matches the layout getView inflates for every row.
        super(context, R.layout.central_msg_item, centralmsgs);
    }

    public void setRelatorioLogin(RelatorioLogin relatorio) {
        this.relatorioLogin = relatorio;
    }

    /*
    VIEW HOLDER PATTERN WITHOUT BUTTERKNIFE ANNOTATIONS
    */
    public static class ItemCentralMsgHolder{
        HtmlTextView titleView;
        HtmlTextView bodyView;
        HtmlTextView imageView;
        CardView card;
        TextView learnMoreView;

        /**
         * Finds the card's views once. The three text areas must be HtmlTextView in
         * central_msg_item, or the casts throw.
         */
        public ItemCentralMsgHolder(View v) {
            super();
            titleView = (HtmlTextView) v.findViewById(R.id.txt_titulo_msg);
            bodyView = (HtmlTextView) v.findViewById(R.id.txt_body_msg);
            imageView = (HtmlTextView) v.findViewById(R.id.txt_imagem_msg);
            card = (CardView) v.findViewById(R.id.card_view_central_msg);
            learnMoreView = (TextView) v.findViewById(R.id.txt_saiba_mais);
        }
    }

    // Returns a view for each object
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        CentralMsg centralMsg = getItem(position);

        // Inflate the item view
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.central_msg_item, parent, false);
        ItemCentralMsgHolder centralMsgHolder;

        // A freshly inflated row carries no tag, so this branch creates the holder and stores it
        // on the row.
        if (convertView.getTag() == null) {
            centralMsgHolder = new ItemCentralMsgHolder(convertView);
            convertView.setTag(centralMsgHolder);
        } else {
            centralMsgHolder = (ItemCentralMsgHolder) convertView.getTag();
        }

        // Populate the data into the template view using the data object

        // load image
        String urlImage = getContext().getResources().getString(R.string.URL_PAINEL) + "/" + centralMsg.getImagem();
        String imageHTML = "<img src=\"" + getContext().getResources().getString(R.string.URL_PAINEL) + "/" + centralMsg.getImagem() + "\"" + "/>";
        // A null or empty image name hides the image view. The null test runs first, so isEmpty is
        // never called on null.
        if (centralMsg.getImagem() == null || centralMsg.getImagem() == "" || centralMsg.getImagem().isEmpty()) {
            centralMsgHolder.imageView.setVisibility(View.GONE);
        } else {
            // The getter loads the img source into the same view, with the image URL passed as its
            // base.
            centralMsgHolder.imageView.setHtml(imageHTML,
                    new HtmlHttpImageGetter(centralMsgHolder.imageView, urlImage, true));
        }

        // load title
        centralMsgHolder.titleView.setHtml(centralMsg.getTitulo(),
                new HtmlHttpImageGetter(centralMsgHolder.titleView));

        // load message body
        String message = centralMsg.getMensagem().trim().substring(0, Math.min(centralMsg.getMensagem().trim().length(), 300));
        centralMsgHolder.bodyView.setHtml(message.trim() + "...",
                new HtmlHttpImageGetter(centralMsgHolder.bodyView));

        // click listeners
        centralMsgHolder.bodyView.setOnClickListener(new CentralMsgBodyClickListener(CentralMsgAdapter.this, centralMsg));
        centralMsgHolder.titleView.setOnClickListener(new CentralMsgTitleClickListener(CentralMsgAdapter.this, centralMsg));
        centralMsgHolder.imageView.setOnClickListener(new CentralMsgImageClickListener(CentralMsgAdapter.this, centralMsg));
        centralMsgHolder.learnMoreView.setOnClickListener(new CentralMsgLearnMoreClickListener(CentralMsgAdapter.this, centralMsg));

        // Return the completed view to render on screen
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types are reported, while getItemViewType is inherited unchanged.
        return 2;
    }
}
