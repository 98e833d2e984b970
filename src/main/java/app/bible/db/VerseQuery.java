/*
 * Runs a verse search on a condition the caller supplies, joining each verse to its book and,
 * where one exists, to a titulo row for the same book, chapter and verse. Results come back as
 * Verse objects in book, chapter and verse order.
 */
package app.bible.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;

import app.bible.CursorUtils;

public final class VerseQuery extends CursorUtils {
    public VerseQuery(Context context) {
        super(context);
    }

    /**
     * Lista os versículos que atendem à condição SQL informada, que substitui :where na consulta.
     */
    public final ArrayList<Verse> searchVerses(String where) {
        ArrayList<Verse> list = new ArrayList<>();

        Cursor query = null;
        try {
            database = getWritableDatabase();
            // The where text replaces :where by plain string substitution, so it must be a
            // complete SQL condition; the LEFT JOIN leaves titulo and subtitulo null for verses
            // without a titulo row.
            query = database.rawQuery((""+
                "SELECT v.*, l.titulo as 'livro', t.titulo, t.subtitulo "+
                "FROM versiculo AS v "+
                "INNER JOIN livro AS l ON l._id = v.id_livro "+
                "LEFT JOIN titulo AS t "+
                "ON t.id_livro = v.id_livro AND t.capitulo = v.capitulo AND t.versiculo = v.numero "+
                "WHERE :where "+
                "ORDER BY v.id_livro, v.capitulo, v.numero ASC").replace(":where", where),
                null
            );

            if (query != null) {
                if (query.moveToFirst()) {
                    do {
                        list.add(new Verse(query));
                    } while (query.moveToNext());
                }
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            if (query != null) {
                query.close();
            }
        }

        return list;
    }
}
