/*
 * Opens the message detail screen when the learn-more control is tapped. It packs the bound
 * message's registration, student name, id, title, text and image, plus the adapter's login
 * report, into the intent.
 */
package brirevio.com.br.martinsmeier.adapter;

import android.content.Intent;
import android.view.View;

import brirevio.com.br.martinsmeier.CentralMsgDetalheActivity;
import brirevio.com.br.martinsmeier.model.CentralMsg;

class CentralMsgLearnMoreClickListener implements View.OnClickListener {
    final CentralMsgAdapter adapter;
    final CentralMsg centralMsg;

    CentralMsgLearnMoreClickListener(CentralMsgAdapter adapter, CentralMsg centralMsg) {
        this.adapter = adapter;
        this.centralMsg = centralMsg;
    }

    @Override
    public void onClick(View view) {

        Intent abrir_visualizacao = new Intent(adapter.getContext(), CentralMsgDetalheActivity.class);
        abrir_visualizacao.putExtra("matricula", centralMsg.getMatricula());
        abrir_visualizacao.putExtra("nome", centralMsg.getNomeAluno());
        abrir_visualizacao.putExtra("_id", centralMsg.getIdPedidoMensagem());
        abrir_visualizacao.putExtra("titulo", centralMsg.getTitulo());
        abrir_visualizacao.putExtra("mensagem", centralMsg.getMensagem());
        abrir_visualizacao.putExtra("imagem", centralMsg.getImagem());

        // This is taken from the adapter field rather than stored in this listener, so the value
        // present when the tap happens is the one sent.
        abrir_visualizacao.putExtra("relatorio", adapter.relatorioLogin);

        abrir_visualizacao.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        adapter.getContext().startActivity(abrir_visualizacao);

    }
}
