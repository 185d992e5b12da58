/*
 * Adapts a list of CentralMsg notices to list rows, each showing a title and a message. Notices
 * with a view date also get that date, a tinted background, a read icon and grey text. Clicking a
 * row's container passes the adapter and the notice to CentralMsgOpenListener. Child views are
 * looked up into a holder that is stored as the row's tag.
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
import brirevio.com.br.martinsmeier.model.RelatorioLogin;

import java.util.ArrayList;

public class AvisosAdapter extends ArrayAdapter<CentralMsg> {
    Context context;
    /**
     * Login report held on the adapter. It stays null until setRelatorioLogin is called.
     */
    RelatorioLogin relatorioLogin;

    public AvisosAdapter(Context context, ArrayList<CentralMsg> users) {
        // Layout id 0 goes to the superclass because getView inflates aviso_item itself.
        super(context, 0, users);
        this.context = context;
    }

    public void setRelatorioLogin(RelatorioLogin relatorio) {
        this.relatorioLogin = relatorio;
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
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.aviso_item, parent, false);
        ItemAvisosHolder avisosHolder;

        // Each call inflates a new row whose tag starts null, so this branch builds the holder and
        // attaches it.
        if (convertView.getTag() == null) {
            avisosHolder = new ItemAvisosHolder(convertView);
            convertView.setTag(avisosHolder);
        } else {
            avisosHolder = (ItemAvisosHolder) convertView.getTag();
        }

        // Populate the data into the template view using the data object
        avisosHolder.titleView.setText(aviso.getTitulo());
        avisosHolder.nameView.setText(aviso.getMensagem());

        // A null or empty view date marks the notice unread. The row then keeps the layout's
        // default date visibility, background, icon and text color.
        if (aviso.getDataVisualizacao() != null && !aviso.getDataVisualizacao().isEmpty()) { // if it's read
            avisosHolder.dateView.setText(aviso.getDataVisualizacao());
            avisosHolder.dateView.setVisibility(View.VISIBLE);

            // change background color
            avisosHolder.container.setBackgroundColor(getContext().getResources().getColor(R.color.blue_grey_50));

            // change icon
            avisosHolder.readIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_msg_lida));

            avisosHolder.nameView.setTextColor(getContext().getResources().getColor(R.color.grey_500));
        }

        // A new listener is attached on every call, bound to this position's notice, so a tap
        // opens the notice that row shows.
        avisosHolder.container.setOnClickListener(new CentralMsgOpenListener(AvisosAdapter.this, aviso));

        // Return the completed view to render on screen
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types are reported to the list, while getItemViewType is inherited unchanged.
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
         * Looks up the five child views once per row. Each cast must match the view class in
         * aviso_item, or a ClassCastException is thrown.
         */
        public ItemAvisosHolder(View v) {
            titleView = (TextView) v.findViewById(R.id.txt_aviso_titulo_msg);
            nameView = (TextView) v.findViewById(R.id.txt_aviso_nome_aluno);
            dateView = (TextView) v.findViewById(R.id.txt_data_visualizacao);
            container = (FrameLayout) v.findViewById(R.id.frame_aviso_principal);
            readIcon = (ImageView) v.findViewById(R.id.iv_aviso_mensagem_lida);
        }
    }
}
