/*
 * Builds rows for the notification-control list of CentralMsg notices. The title and message are
 * always shown. Notices with a view date also get the date, a read icon and grey message text.
 * Unlike the notices list, this adapter changes no background and attaches no click handler.
 */
package brirevio.com.br.martinsmeier.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import brirevio.com.br.martinsmeier.R;
import brirevio.com.br.martinsmeier.model.CentralMsg;

import java.util.ArrayList;

public class ControleNotificacoesAvisosAdapter extends ArrayAdapter<CentralMsg> {
    public ControleNotificacoesAvisosAdapter(Context context, ArrayList<CentralMsg> users) {
        // Layout id 0 is passed because getView inflates item_controle_aviso itself.
        super(context, 0, users);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    // Returns a view for each object
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        CentralMsg aviso = getItem(position);

        // Inflate the item view
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_controle_aviso, parent, false);
        ItemAvisosHolder avisosHolder;

        // Each call inflates a new row with no tag, so this branch creates and attaches the
        // holder.
        if (convertView.getTag() == null) {
            avisosHolder = new ItemAvisosHolder(convertView);
            convertView.setTag(avisosHolder);
        } else {
            avisosHolder = (ItemAvisosHolder) convertView.getTag();
        }

        // Populate the data into the template view using the data object
        avisosHolder.titleView.setText(aviso.getTitulo());
        avisosHolder.nameView.setText(aviso.getMensagem());

        // Unread notices, whose date is null or empty, keep the layout's defaults for date, icon
        // and text color.
        if (aviso.getDataVisualizacao() != null && !aviso.getDataVisualizacao().isEmpty()) { // if it's read
            avisosHolder.dateView.setText(aviso.getDataVisualizacao());
            avisosHolder.dateView.setVisibility(View.VISIBLE);

            // change icon
            avisosHolder.readIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_msg_lida));

            // The grey color is applied only to the message text. The title keeps its layout color
            // whether the notice is read or not.
            avisosHolder.nameView.setTextColor(getContext().getResources().getColor(R.color.grey_500));
        }

        // Return the completed view to render on screen
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types are reported, while getItemViewType is inherited unchanged.
        return 2;
    }

    @Nullable
    @Override
    public CentralMsg getItem(int position) {
        return super.getItem(position);
    }


    /*
    VIEW HOLDER PATTERN WITHOUT BUTTERKNIFE ANNOTATIONS
    */
    public static class ItemAvisosHolder{
        TextView titleView;
        TextView nameView;
        TextView dateView;
        FrameLayout container;
        ImageView readIcon;

        /**
         * Each id must name a view of the cast type in item_controle_aviso. A missing id leaves
         * the field null, and getView then throws when it sets text.
         */
        public ItemAvisosHolder(View v) {
            super();
            titleView = (TextView) v.findViewById(R.id.txt_controle_aviso_titulo_msg);
            nameView = (TextView) v.findViewById(R.id.txt_controle_aviso_nome_aluno);
            dateView = (TextView) v.findViewById(R.id.txt_controle_data_visualizacao);
            container = (FrameLayout) v.findViewById(R.id.frame_controle_aviso_principal);
            readIcon = (ImageView) v.findViewById(R.id.iv_controle_aviso_mensagem_lida);

        }
    }
}
