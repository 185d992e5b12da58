/*
 * Turns Frequencia attendance records into rows with an icon and labels. The passage type picks a
 * keyboard or card icon and label. The movement type picks a green or red icon background and is
 * shown as text along with the time.
 */
package brirevio.com.br.martinsmeier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brirevio.com.br.martinsmeier.R;
import brirevio.com.br.martinsmeier.model.Frequencia;

import java.util.ArrayList;

public class FrequenciaAdapter extends ArrayAdapter<Frequencia> {
    public FrequenciaAdapter(Context context, ArrayList<Frequencia> users) {
        // Layout id 0 is passed because getView inflates frequencia_item itself.
        super(context, 0, users);
    }

    // Returns a view for each object
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Frequencia frequencia = getItem(position);

        // Inflate the item view
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.frequencia_item, parent, false);
        ItemFrequenciaHolder frequenciaHolder;

        // Each call inflates a new row, so the tag is null and a holder is built and attached
        // here.
        if (convertView.getTag() == null) {
            frequenciaHolder = new ItemFrequenciaHolder(convertView);
            convertView.setTag(frequenciaHolder);
        } else {
            frequenciaHolder = (ItemFrequenciaHolder) convertView.getTag();
        }

        // Populate the data into the template view using the data object
        if (frequencia.getTipoPassagem().equals("DIGITAÇÃO")) {
            frequenciaHolder.iconView.setImageResource(R.drawable.frequencia_teclado);
            // Both branches tint the icon white, so only the drawable and the label differ between
            // them.
            frequenciaHolder.iconView.setColorFilter(getContext().getResources().getColor(R.color.white));

            frequenciaHolder.passageView.setText("Teclado");
        } else {
            frequenciaHolder.iconView.setImageResource(R.drawable.frequencia_cartao);
            frequenciaHolder.iconView.setColorFilter(getContext().getResources().getColor(R.color.white));

            frequenciaHolder.passageView.setText("Cartão");
        }

        // ENTRADA gives the green shape, and every other movement value gets red. The comparison
        // is exact and case-sensitive.
        if (frequencia.getTipoMovimento().equals("ENTRADA")) {
            frequenciaHolder.iconContainer.setBackgroundResource(R.drawable.shape_verde);
        } else {
            frequenciaHolder.iconContainer.setBackgroundResource(R.drawable.shape_vermelho);
        }

        // The raw movement string is displayed, so the label reads ENTRADA whenever the background
        // is green.
        frequenciaHolder.typeView.setText(frequencia.getTipoMovimento());
        frequenciaHolder.timeView.setText(frequencia.getHorario());

        // Return the completed view to render on screen
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types are reported, while getItemViewType is inherited unchanged.
        return 2;
    }

    /*
    VIEW HOLDER PATTERN WITHOUT BUTTERKNIFE ANNOTATIONS
    */
    public static class ItemFrequenciaHolder{
        LinearLayout iconContainer;
        ImageView iconView;
        TextView typeView;
        TextView timeView;
        TextView passageView;

        /**
         * Finds the five row views once. The icon container must be a LinearLayout in
         * frequencia_item, or the cast throws.
         */
        public ItemFrequenciaHolder(View v) {
            iconContainer = (LinearLayout) v.findViewById(R.id.linear_item_icone);
            iconView = (ImageView) v.findViewById(R.id.item_icone);
            typeView = (TextView) v.findViewById(R.id.txtItemFrequenciaTipoMovimento);
            timeView = (TextView) v.findViewById(R.id.txtItemFrequenciaHorario);
            passageView = (TextView) v.findViewById(R.id.txtTipoPassagem);
        }
    }
}
