/*
 * Handles a tap on a notice row: it first records the notice as viewed through BancoController,
 * then opens CentralMsgActivity for that student. Unlike the detail listeners, it passes only the
 * registration, name, id and login report, not the message text or image.
 */
package brirevio.com.br.martinsmeier.adapter;

import android.content.Intent;
import android.view.View;

import brirevio.com.br.martinsmeier.CentralMsgActivity;
import brirevio.com.br.martinsmeier.data.BancoController;
import brirevio.com.br.martinsmeier.model.CentralMsg;

class CentralMsgOpenListener implements View.OnClickListener {
    final AvisosAdapter adapter;
    final CentralMsg centralMsg;

    CentralMsgOpenListener(AvisosAdapter adapter, CentralMsg centralMsg) {
        this.adapter = adapter;
        this.centralMsg = centralMsg;
    }

    @Override
    public void onClick(View view) {

        BancoController bd = new BancoController(adapter.context);
        // The numeric id is converted to a String for the database call, and this call runs before
        // the new activity is started.
        bd.marcarAvisoVisualizado(String.valueOf(centralMsg.getIdPedidoMensagem()));


        Intent abrir_visualizacao = new Intent(adapter.getContext(), CentralMsgActivity.class);
        abrir_visualizacao.putExtra("matricula", centralMsg.getMatricula());
        abrir_visualizacao.putExtra("nome", centralMsg.getNomeAluno());
        abrir_visualizacao.putExtra("_id", centralMsg.getIdPedidoMensagem());


        abrir_visualizacao.putExtra("relatorio", adapter.relatorioLogin);

        abrir_visualizacao.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        adapter.getContext().startActivity(abrir_visualizacao);
    }
}
