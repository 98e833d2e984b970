/*
 * Reads favorito rows into Favorite objects, each with its book title fetched through a subquery.
 * Callers set the where and orderBy fields before calling listFavorites, because both are spliced
 * into the SQL text. Each row is built in the shared current field, which is set back to null once
 * the row is added.
 */
package app.bible.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;

import app.bible.CursorUtils;

public final class FavoriteQuery extends CursorUtils {
    public Favorite current;
    /**
     * The condition 1 = 1 keeps every row; replace it with a real SQL condition to filter.
     */
    public String where = "1 = 1";
    public String orderBy = "data DESC";

    public FavoriteQuery(Context context) {
        super(context);
    }

    public final ArrayList<Favorite> listFavorites() {
        ArrayList<Favorite> list = new ArrayList<>();

        Cursor query = null;
        try {
            database = getWritableDatabase();
            query = database.rawQuery("SELECT f.*, (SELECT titulo FROM livro l "+
                "WHERE l._id = f.id_livro) as livro "+
                "FROM favorito f "+
                "WHERE "+where+" "+
                "ORDER BY "+orderBy,
                null);

            if (query != null) {
                if (query.moveToFirst()) {
                    do {
                        current = new Favorite();
                        current.id = getIntColumn(query, "_id");
                        current.bookId = getIntColumn(query, "id_livro");
                        current.chapter = getIntColumn(query, "capitulo");
                        current.verses = getStringColumn(query, "versiculos");
                        current.title = getStringColumn(query, "titulo");
                        current.color = getIntColumn(query, "cor");
                        // getColumnIndex gives -1 for a missing data column, and Math.max turns
                        // that into 0, so the first selected column is read instead.
                        current.date = query.getLong(Math.max(query.getColumnIndex("data"), 0));
                        // livro is the alias of the title subquery; it is null when no livro row
                        // matches id_livro.
                        current.bookTitle = getStringColumn(query, "livro");

                        list.add(current);
                        current = null;
                    } while(query.moveToNext());
                }
            }
        } catch(SQLException e) {
            throw e;
        } finally {
            if (query != null) {
                query.close();
            }
        }

        return list;
    }
}
