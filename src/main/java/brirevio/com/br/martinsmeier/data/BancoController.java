/*
 * Stores and reads local records in two SQLite tables through the CriarBancoDados helper:
 * notification rows and notice rows from a message centre. Each public method opens its own
 * database handle, runs one insert, update or query, and closes the handle before returning, so no
 * connection is held between calls. The insert methods return whether SQLite accepted the row, and
 * the read methods turn every row into a Notificacao or CentralMsg. insertAviso stores a notice
 * with no view date, marcarAvisoVisualizado later stamps that date once, and getAvisos uses it to
 * list unread notices first.
 */
package brirevio.com.br.martinsmeier.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import brirevio.com.br.martinsmeier.model.CentralMsg;
import brirevio.com.br.martinsmeier.model.Notificacao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BancoController {

    /**
     * Owns the database file; asking it for a handle creates the tables or runs the upgrade when
     * the file is new or its version has changed.
     */
    private CriarBancoDados dbHelper;
    /**
     * Reassigned at the start of every method and closed before that method returns, so it holds
     * no open connection between calls.
     */
    private SQLiteDatabase database;

    public BancoController(Context context) {
        dbHelper = new CriarBancoDados(context);
    }

    /**
     * Adds one notification row. All five values go into NOT NULL columns, so a null argument
     * makes the insert fail and the method return false.
     */
    public boolean insertNotificacao(String dataPassagem, String nomeAluno, String tipoNotificacao, String tipoMovimento, String matricula) {
        this.database = this.dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(CriarBancoDados.KEY_DATA_PASSAGEM, dataPassagem);
        values.put(CriarBancoDados.KEY_NOME_ALUNO, nomeAluno);
        values.put(CriarBancoDados.KEY_TIPO_NOTIFICACAO, tipoNotificacao);
        values.put(CriarBancoDados.KEY_TIPO_MOVIMENTO, tipoMovimento);
        values.put(CriarBancoDados.KEY_MATRICULA, matricula);

        // insert reports an error by returning -1 instead of throwing, and that value is what the
        // boolean result reflects.
        long resultado = this.database.insert(CriarBancoDados.TABELA_NOTIFICACAO, null, values);
        this.database.close();

        return (resultado != -1);
    }


    /**
     * Returns every notification, newest first. On an empty table the loop never runs and an empty
     * list comes back.
     */
    public List<Notificacao> getNotificacoes() {
        List<Notificacao> notificacoes = new ArrayList<>();

        String[] campos = new String[]{CriarBancoDados.KEY_ID, CriarBancoDados.KEY_NOME_ALUNO, CriarBancoDados.KEY_TIPO_MOVIMENTO, CriarBancoDados.KEY_TIPO_NOTIFICACAO, CriarBancoDados.KEY_DATA_PASSAGEM, CriarBancoDados.KEY_MATRICULA};

        this.database = this.dbHelper.getReadableDatabase();

        // Autoincrement ids grow with each insert, so ordering by _id descending returns the
        // latest row first, for example ids 3, 2, 1.
        String column = CriarBancoDados.KEY_ID + " DESC";
        Cursor cursor = database.query(CriarBancoDados.TABELA_NOTIFICACAO, campos, null, null, null, null, column, null);

        if (cursor != null) {
            // On an empty cursor moveToFirst leaves the position after the last row, and that ends
            // the while loop at once.
            cursor.moveToFirst();
            notificacoes = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                Notificacao notificacao = new Notificacao();
                // Columns are looked up by name, so the order of campos does not affect which
                // value goes into which field.
                notificacao.setId(cursor.getInt(cursor.getColumnIndex(CriarBancoDados.KEY_ID)));
                notificacao.setNomeAluno(cursor.getString(cursor.getColumnIndex(CriarBancoDados.KEY_NOME_ALUNO)));
                notificacao.setTipoMovimento(cursor.getString(cursor.getColumnIndex(CriarBancoDados.KEY_TIPO_MOVIMENTO)));
                notificacao.setTipoNotificacao(cursor.getString(cursor.getColumnIndex(CriarBancoDados.KEY_TIPO_NOTIFICACAO)));
                notificacao.setDataPassagem(cursor.getString(cursor.getColumnIndex(CriarBancoDados.KEY_DATA_PASSAGEM)));
                notificacao.setMatricula(cursor.getString(cursor.getColumnIndex(CriarBancoDados.KEY_MATRICULA)));
                notificacoes.add(notificacao);
                cursor.moveToNext();
            }
            cursor.close();
        }

        this.database.close();

        return notificacoes;
    }

    /**
     * Adds a notice row. dataVisualizacao is left out, so the row starts with a NULL view date and
     * counts as unread. Every other column is NOT NULL, so a null argument, including the image,
     * makes the insert fail and the method return false.
     */
    public boolean insertAviso(String titulo, String nomeAluno, String mensagem, String imagem, String matricula, String tipoNotificacao, String idPedidoMensagem) {
        this.database = this.dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(CriarBancoDados.KEY_NOME_ALUNO, nomeAluno);
        values.put(CriarBancoDados.KEY_MENSAGEM, mensagem);
        values.put(CriarBancoDados.KEY_IMAGEM, imagem);
        values.put(CriarBancoDados.KEY_TIPO_NOTIFICACAO, tipoNotificacao);
        values.put(CriarBancoDados.KEY_MATRICULA, matricula);
        values.put(CriarBancoDados.KEY_TITULO, titulo);
        values.put(CriarBancoDados.KEY_ID_PEDIDO_MENSANGEM, idPedidoMensagem);
        long resultado = this.database.insert(CriarBancoDados.TABELA_AVISO, null, values);
        this.database.close();

        return (resultado != -1);
    }


    /**
     * Stamps today's date on the notice rows that carry this message id and have no view date yet.
     * Because of the IS NULL condition, opening the same notice again keeps the first view date.
     */
    public boolean marcarAvisoVisualizado(String idPedidoMensagem) {

        Calendar calendar = Calendar.getInstance();
        Date data = calendar.getTime();
        // The date is stored as text: a two-digit day, a two-digit month and a four-digit year
        // separated by slashes, in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dataAtual = simpleDateFormat.format(data);

        this.database = this.dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CriarBancoDados.KEY_DATA_VISUALIZACAO, dataAtual);

        // The message id is bound as a parameter rather than concatenated into the SQL. Every row
        // that shares the id and is still unread is updated.
        long resultado = this.database.update(CriarBancoDados.TABELA_AVISO, contentValues, " " + CriarBancoDados.KEY_ID_PEDIDO_MENSANGEM + "=?" + " and " + CriarBancoDados.KEY_DATA_VISUALIZACAO + " IS NULL", new String[]{String.valueOf(idPedidoMensagem)});

        this.database.close();

        return (resultado != -1);
    }


    /**
     * Returns every stored notice with its view date. That date stays null for unread notices, so
     * callers can tell read from unread.
     */
    public List<CentralMsg> getAvisos() {
        List<CentralMsg> avisos = new ArrayList<>();

        String[] campos = new String[]{CriarBancoDados.KEY_ID, CriarBancoDados.KEY_NOME_ALUNO, CriarBancoDados.KEY_MATRICULA, CriarBancoDados.KEY_TITULO, CriarBancoDados.KEY_MENSAGEM, CriarBancoDados.KEY_IMAGEM, CriarBancoDados.KEY_TIPO_NOTIFICACAO, CriarBancoDados.KEY_DATA_VISUALIZACAO, CriarBancoDados.KEY_ID_PEDIDO_MENSANGEM};

        this.database = this.dbHelper.getReadableDatabase();

        // unread messages (no view date) first, then by view date
        String column = " (CASE WHEN " + CriarBancoDados.KEY_DATA_VISUALIZACAO + " IS NULL THEN 1 ELSE 0 END) DESC, " + CriarBancoDados.KEY_DATA_VISUALIZACAO + " DESC ";
        // Suppose unread rows A and B and a read row C. The CASE gives 1, 1 and 0, so the result
        // starts with A and B, in an order the query does not fix, and ends with C.
        Cursor cursor = database.query(CriarBancoDados.TABELA_AVISO, campos, null, null, null, null, column, null);

        if (cursor != null) {
            cursor.moveToFirst();
            avisos = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                CentralMsg centralMsg = new CentralMsg();
                centralMsg.setId(cursor.getInt(cursor.getColumnIndex(CriarBancoDados.KEY_ID)));
                centralMsg.setNomeAluno(cursor.getString(cursor.getColumnIndex(CriarBancoDados.KEY_NOME_ALUNO)));
                centralMsg.setMatricula(cursor.getString(cursor.getColumnIndex(CriarBancoDados.KEY_MATRICULA)));
                centralMsg.setTitulo(cursor.getString(cursor.getColumnIndex(CriarBancoDados.KEY_TITULO)));
                centralMsg.setMensagem(cursor.getString(cursor.getColumnIndex(CriarBancoDados.KEY_MENSAGEM)));
                centralMsg.setImagem(cursor.getString(cursor.getColumnIndex(CriarBancoDados.KEY_IMAGEM)));
                centralMsg.setIdPedidoMensagem(cursor.getString(cursor.getColumnIndex(CriarBancoDados.KEY_ID_PEDIDO_MENSANGEM)));
                centralMsg.setDataVisualizacao(cursor.getString(cursor.getColumnIndex(CriarBancoDados.KEY_DATA_VISUALIZACAO)));

                avisos.add(centralMsg);
                cursor.moveToNext();
            }
            cursor.close();
        }
        this.database.close();
        return avisos;
    }

}
