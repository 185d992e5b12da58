/*
 * Builds one profile card per student for a list. getView inflates the row and caches its views in
 * an ItemAlunoHolder. It fills in the name, the class, the first two attendance entries, the
 * notice title and a shortened notice text, and loads the photo. Each card area gets a listener
 * bound to this adapter and the student, and those listeners read the login report from this
 * adapter's field when tapped, so setRelatorioLogin must run before the user taps for the report
 * to be passed. Empty attendance or notice data shows the empty-state texts instead.
 */
package brirevio.com.br.martinsmeier.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brirevio.com.br.martinsmeier.R;
import brirevio.com.br.martinsmeier.model.Aluno;
import brirevio.com.br.martinsmeier.model.Frequencia;
import brirevio.com.br.martinsmeier.model.RelatorioLogin;
import brirevio.com.br.martinsmeier.util.DownloadImageTask;

import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PerfilAdapter extends ArrayAdapter<Aluno> {
    /**
     * This field is shared with the click listeners in this package, which read it directly at
     * click time; it stays null until setRelatorioLogin is called.
     */
    RelatorioLogin relatorioLogin;
    public PerfilAdapter(Context context, ArrayList<Aluno> alunos) {
        // Resource id 0 is passed because getView inflates item_perfil itself and never relies on
        // ArrayAdapter's default row creation.
        super(context, 0, alunos);
    }

    public void setRelatorioLogin(RelatorioLogin relatorioLogin){
        this.relatorioLogin = relatorioLogin;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Aluno aluno = getItem(position);
        // A new row is inflated on every call and the recycled convertView is discarded, so each
        // card starts from the layout defaults. That is why the branches below only hide or show
        // views and never restore them.
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_perfil, parent, false);

        ItemAlunoHolder itemAlunoHolder;

        // On a freshly inflated view the tag is normally unset, so a holder is built and attached.
        // The cast branch runs only for a view that already carries a holder.
        if (convertView.getTag() == null) {
            itemAlunoHolder = new ItemAlunoHolder(convertView);
            convertView.setTag(itemAlunoHolder);
        } else
            itemAlunoHolder = (ItemAlunoHolder) convertView.getTag();

        //Dados do Aluno
        itemAlunoHolder.nameText.setText(aluno.getNome());
        itemAlunoHolder.turmaText.setText(aluno.getTurma());

        //Frequência
        int size = aluno.getFrequencias().size();

        //Se frequência vazia
        if(size == 0) {
            // With no attendance, all eight views of both attendance slots are hidden and the
            // empty text is shown instead.
            itemAlunoHolder.tipoMovimentoText.setVisibility(View.GONE);
            itemAlunoHolder.horarioMovimentoText.setVisibility(View.GONE);
            itemAlunoHolder.tipoMovimentoText2.setVisibility(View.GONE);
            itemAlunoHolder.horarioMovimentoText2.setVisibility(View.GONE);
            itemAlunoHolder.tipoMovimentoArrow.setVisibility(View.GONE);
            itemAlunoHolder.tipoMovimentoArrow2.setVisibility(View.GONE);
            itemAlunoHolder.clockIcon.setVisibility(View.GONE);
            itemAlunoHolder.clockIcon2.setVisibility(View.GONE);

            itemAlunoHolder.frequenciaEmptyText.setVisibility(View.VISIBLE);
        }

        // Only indices 0 and 1 are ever shown. With size 3: i=0 fills slot one and moves i to 1,
        // the second block fills slot two and moves i to 2, the loop step makes i 3, and the loop
        // ends. With size 1, the second block fails i < size, so slot two keeps its layout
        // defaults.
        for(int i = 0; i < size; i++) {
            if(i == 0) {
                Frequencia frequencia = aluno.getFrequencias().get(i); //Melhorar esse código, somente pegar horário e dia neste caso. Posição 0 atual.
                itemAlunoHolder.horarioMovimentoText.setText(frequencia.getHorario());
                itemAlunoHolder.tipoMovimentoText.setText(frequencia.getTipoMovimento());
                // This is an exact, case-sensitive match on the exit label. An exit gets the red
                // arrow, the red clock and red text; any other value gets green text and keeps the
                // layout's arrow and clock images.
                if(frequencia.getTipoMovimento().equals("SAÍDA")){
                    itemAlunoHolder.tipoMovimentoArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_down_bold_red));
                    itemAlunoHolder.clockIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.clock_red));
                    itemAlunoHolder.horarioMovimentoText.setTextColor(getContext().getResources().getColor(R.color.red_600));
                    itemAlunoHolder.tipoMovimentoText.setTextColor(getContext().getResources().getColor(R.color.red_600));
                } else {
                    itemAlunoHolder.horarioMovimentoText.setTextColor(getContext().getResources().getColor(R.color.green_600));
                    itemAlunoHolder.tipoMovimentoText.setTextColor(getContext().getResources().getColor(R.color.green_600));
                }
                // Advancing i here lets the next block handle index 1 in the same pass.
                i++;
            }
            // The i < size check skips this block when there is only one entry, so the list is
            // never read past its end.
            if(i == 1 && i < size){
                Frequencia frequencia = aluno.getFrequencias().get(i); //Melhorar esse código, somente pegar horário e dia neste caso. Posição 1 atual.
                itemAlunoHolder.horarioMovimentoText2.setText(frequencia.getHorario());
                itemAlunoHolder.tipoMovimentoText2.setText(frequencia.getTipoMovimento());
                if(frequencia.getTipoMovimento().equals("SAÍDA")){
                    itemAlunoHolder.tipoMovimentoArrow2.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_down_bold_red));
                    itemAlunoHolder.clockIcon2.setImageDrawable(getContext().getResources().getDrawable(R.drawable.clock_red));
                    itemAlunoHolder.horarioMovimentoText2.setTextColor(getContext().getResources().getColor(R.color.red_600));
                    itemAlunoHolder.tipoMovimentoText2.setTextColor(getContext().getResources().getColor(R.color.red_600));
                } else {
                    itemAlunoHolder.horarioMovimentoText2.setTextColor(getContext().getResources().getColor(R.color.green_600));
                    itemAlunoHolder.tipoMovimentoText2.setTextColor(getContext().getResources().getColor(R.color.green_600));
                }
                i++;
            }

        }


        //Aviso
        if(("'" + aluno.getTitulo() + "'").equals("''") || ("'" + aluno.getTitulo() + "'").equals("'null'")){
            itemAlunoHolder.avisoTitleText.setVisibility(View.GONE);
        } else {
            itemAlunoHolder.avisoTitleText.setText(aluno.getTitulo());
        }

        //Aviso mensagem
        if(("'" + aluno.getMensagem() + "'").equals("''") || ("'" + aluno.getMensagem() + "'").equals("'null'")) {
            itemAlunoHolder.avisoHtml.setVisibility(View.GONE);
            itemAlunoHolder.avisoEmptyText.setVisibility(View.VISIBLE);
        } else {
            // Keeps at most the first 300 characters of the trimmed text and always appends an
            // ellipsis. A 120-character message shows all 120 characters plus "...". A
            // 500-character message is cut at 300 and trimmed again, so a space at the cut does
            // not come before the ellipsis.
            String aviso = aluno.getMensagem().trim().substring(0, Math.min(aluno.getMensagem().trim().length(), 300));
            itemAlunoHolder.avisoHtml.setHtml(aviso.trim() + "...");
            // The posting time is set only when there is a message to show.
            itemAlunoHolder.postagemText.setText(aluno.getHoraMensagem());
        }

        //Foto de Perfil
        if(aluno.getFoto() == null || aluno.getFoto() == "" || aluno.getFoto().isEmpty() || aluno.getFoto().equals("null")){
            itemAlunoHolder.profilePhoto.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.ic_no_avatar));
        } else {
            // The URL is the URL_PAINEL string resource, a slash and the stored file name; for
            // example, the file fotos/7.jpg gives URL_PAINEL/fotos/7.jpg.
            new DownloadImageTask(itemAlunoHolder.profilePhoto, (getContext().getResources().getString(R.string.URL_PAINEL)) + "/" + aluno.getFoto()).execute();
        }


        // Setting even an empty listener makes the student area clickable, so taps there are
        // consumed without any navigation.
        itemAlunoHolder.alunoLayout.setOnClickListener(new PerfilNoOpClickListener(this));
        // The attendance area opens MainActivity, while the notices area and the notice text both
        // open CentralMsgActivity for the same student.
        itemAlunoHolder.frequenciaLayout.setOnClickListener(new StudentMainClickListener(this,aluno));
        itemAlunoHolder.avisosLayout.setOnClickListener(new StudentCentralMsgClickListener(this,aluno));
        itemAlunoHolder.avisoHtml.setOnClickListener(new StudentAvisoTextClickListener(this,aluno));


        return convertView;
    }

    /**
     * Holds the view lookups for one inflated item_perfil row, so getView can reach those views
     * through the row's tag.
     */
    public static class ItemAlunoHolder {
        ImageView profilePhoto;
        TextView nameText;
        TextView horarioMovimentoText;
        ImageView tipoMovimentoArrow;
        TextView tipoMovimentoText;
        ImageView tipoMovimentoArrow2;
        TextView horarioMovimentoText2;
        TextView tipoMovimentoText2;
        TextView avisoTitleText;
        HtmlTextView avisoHtml;
        TextView turmaText;
        TextView avisoEmptyText;
        TextView frequenciaEmptyText;
        ImageView bellRingIcon;
        ImageView arrowUpDownIcon;
        ImageView clockIcon;
        ImageView clockIcon2;
        TextView postagemText;
        LinearLayout alunoLayout;
        LinearLayout avisosLayout;
        LinearLayout frequenciaLayout;

        public ItemAlunoHolder(View v) {
            // Each id is looked up once per row. A missing id leaves its field null, and getView
            // then fails on any such field it uses.
            tipoMovimentoArrow = (ImageView) v.findViewById(R.id.iv_arrow_tipo_movimento);
            tipoMovimentoArrow2 = (ImageView) v.findViewById(R.id.iv_arrow_tipo_movimento1);
            profilePhoto = (ImageView) v.findViewById(R.id.img_itemPerfilFoto);
            clockIcon = (ImageView) v.findViewById(R.id.iv_clock);
            clockIcon2 = (ImageView) v.findViewById(R.id.iv_clock1);
            nameText = (TextView) v.findViewById(R.id.txt_itemPerfilNome);
            tipoMovimentoText = (TextView) v.findViewById(R.id.txt_perfil_tipo_movimento);
            horarioMovimentoText = (TextView) v.findViewById(R.id.txt_perfil_horario_movimento);
            tipoMovimentoText2 = (TextView) v.findViewById(R.id.txt_perfil_tipo_movimento1);
            horarioMovimentoText2 = (TextView) v.findViewById(R.id.txt_perfil_horario_movimento1);
            avisoTitleText = (TextView) v.findViewById(R.id.txt_perfil_titulo_aviso);
            avisoHtml = (HtmlTextView) v.findViewById(R.id.txt_perfil_aviso);
            turmaText = (TextView) v.findViewById(R.id.txt_perfil_turma);
            avisoEmptyText = (TextView) v.findViewById(R.id.txt_perfil_aviso_vazia);
            frequenciaEmptyText = (TextView) v.findViewById(R.id.txt_perfil_frequencia_vazia);
            bellRingIcon = (ImageView) v.findViewById(R.id.iv_arrow_bell_ring);
            arrowUpDownIcon = (ImageView) v.findViewById(R.id.iv_arrow_up_down);
            alunoLayout = (LinearLayout) v.findViewById(R.id.linear_layout_aluno);
            avisosLayout = (LinearLayout) v.findViewById(R.id.linear_layout_avisos);
            frequenciaLayout = (LinearLayout) v.findViewById(R.id.linear_layout_frequencia);
            postagemText = (TextView) v.findViewById(R.id.txt_perfil_postagem);
        }
    }


    public interface AlunoClickListener {

    }

    /**
     * Returns whatever setRelatorioLogin last stored, or null if it was never called.
     */
    public RelatorioLogin getRelatorioLogin() {
        return relatorioLogin;
    }
}
