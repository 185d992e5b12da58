/*
 * Maps Notificacao records to rows of the notifications list, showing movement type, passage date
 * and student name exactly as stored. A holder of the looked-up views is attached as the row's
 * tag.
 */
package brirevio.com.br.martinsmeier.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import brirevio.com.br.martinsmeier.R;
import brirevio.com.br.martinsmeier.model.Notificacao;

import java.util.ArrayList;

public class NotificacoesAdapter extends ArrayAdapter<Notificacao> {
    public NotificacoesAdapter(Context context, ArrayList<Notificacao> users) {
        // Layout id 0 is passed because getView inflates notificacao_item itself.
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
        Notificacao notificacao = getItem(position);

        // Inflate the item view
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.notificacao_item, parent, false);
        ItemNotificacaoHolder notificacaoHolder;

        // A newly inflated row has no tag, so this branch builds the holder and attaches it.
        if (convertView.getTag() == null) {
            notificacaoHolder = new ItemNotificacaoHolder(convertView);
            convertView.setTag(notificacaoHolder);
        } else {
            notificacaoHolder = (ItemNotificacaoHolder) convertView.getTag();
        }

        // Populate the data into the template view using the data object
        notificacaoHolder.typeView.setText(notificacao.getTipoMovimento());
        // Text is set straight from the getters with no formatting. A null value shows as an empty
        // field.
        notificacaoHolder.dateTimeView.setText(notificacao.getDataPassagem());
        notificacaoHolder.studentNameView.setText(notificacao.getNomeAluno());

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
    public Notificacao getItem(int position) {
        return super.getItem(position);
    }


    /*
    VIEW HOLDER PATTERN WITHOUT BUTTERKNIFE ANNOTATIONS
    */
    public static class ItemNotificacaoHolder{
        LinearLayout container;
        TextView typeView;
        TextView studentNameView;
        TextView dateTimeView;

        /**
         * Looks up the row's views by the notificacao_item ids. A missing id leaves its field
         * null, and getView fails when it sets that text.
         */
        public ItemNotificacaoHolder(View v) {
            super();
            container = (LinearLayout) v.findViewById(R.id.linear_notificacao_principal);
            typeView = (TextView) v.findViewById(R.id.txtItemNotificacaoTipoMovimento);
            studentNameView = (TextView) v.findViewById(R.id.txtNotificacaoNomeAluno);
            dateTimeView = (TextView) v.findViewById(R.id.txtItemNotificacaoDataHora);
        }
    }
}
