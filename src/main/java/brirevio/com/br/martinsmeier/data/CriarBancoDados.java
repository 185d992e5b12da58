/*
 * Defines the schema of the app's local SQLite file and creates or rebuilds it. Table and column
 * names are public constants that BancoController uses for every insert, update and query, so
 * renaming one changes both the schema and the queries. The Android helper calls onCreate when the
 * file does not exist and onUpgrade when VERSAO_BANCO is higher than the stored version.
 */
package brirevio.com.br.martinsmeier.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class CriarBancoDados extends SQLiteOpenHelper {


    /**
     * Raising this number makes every existing install run onUpgrade the next time the database
     * opens, and that discards all stored rows.
     */
    public static final int VERSAO_BANCO = 11;
    public static final String NOME_BANCO = "futuroApp.db";
    public static final String TABELA_NOTIFICACAO = "notificacao";
    public static final String TABELA_AVISO = "aviso";
    /**
     * Uses _id from BaseColumns, the key column name that Android cursor adapters look for.
     */
    public static final String KEY_ID = BaseColumns._ID;
    public static final String KEY_NOME_ALUNO = "nomeAluno";
    public static final String KEY_TIPO_MOVIMENTO = "tipoMovimento";
    public static final String KEY_TIPO_NOTIFICACAO = "tipoNotificacao";
    public static final String KEY_DATA_PASSAGEM = "dataPassagem";
    public static final String KEY_MATRICULA = "matricula";

    public static final String KEY_ID_PEDIDO_MENSANGEM = "id_pedido_mensagem";

    public static final String KEY_TITULO = "titulo";
    public static final String KEY_MENSAGEM = "mensagem";
    public static final String KEY_IMAGEM = "imagem";
    public static final String KEY_DATA_VISUALIZACAO = "dataVisualizacao";

    public static final String SCRIPT_CRIAR_TABELA_NOTIFICACOES = "CREATE TABLE " + TABELA_NOTIFICACAO + " ( " +
            KEY_ID + " integer primary key autoincrement, " +
            KEY_NOME_ALUNO + " text NOT NULL, " +
            KEY_TIPO_MOVIMENTO + " text NOT NULL, " +
            KEY_TIPO_NOTIFICACAO + " text NOT NULL, " +
            KEY_MATRICULA + " text NOT NULL, " +
            KEY_DATA_PASSAGEM + " text NOT NULL" +
            "  ); ";

    /**
     * dataVisualizacao is the only nullable column in this table; a NULL there marks a notice that
     * has not been viewed.
     */
    public static final String SCRIPT_CRIAR_TABELA_AVISOS = " CREATE TABLE " + TABELA_AVISO + " ( " +
            KEY_ID + " integer primary key autoincrement, " +
            KEY_ID_PEDIDO_MENSANGEM + " text NOT NULL, " +
            KEY_NOME_ALUNO + " text NOT NULL, " +
            KEY_MATRICULA + " text NOT NULL, " +
            KEY_TITULO + " text NOT NULL, " +
            KEY_MENSAGEM + " text NOT NULL, " +
            KEY_TIPO_NOTIFICACAO + " text NOT NULL, " +
            KEY_IMAGEM + " text NOT NULL, " +
            KEY_DATA_VISUALIZACAO + " text " +
            " ); ";

    public CriarBancoDados(Context context) {
        super(context, NOME_BANCO, null, VERSAO_BANCO);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT_CRIAR_TABELA_NOTIFICACOES);
        db.execSQL(SCRIPT_CRIAR_TABELA_AVISOS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped and rebuilt without migrating any data, so notifications and
        // notices saved before the upgrade are lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABELA_NOTIFICACAO + ";");
        db.execSQL(" DROP TABLE IF EXISTS " + TABELA_AVISO + ";");
        onCreate(db);
    }
}
