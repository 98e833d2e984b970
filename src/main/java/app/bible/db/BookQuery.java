/*
 * Loads every livro row into Book objects, ordered by the public orderBy clause, which a caller
 * may change before calling listBooks. The query also counts each book's versiculo rows in a
 * correlated subquery. A non-null cursor is closed in the finally block, whether rows were read or
 * an exception was rethrown.
 */
package app.bible.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;

import app.bible.CursorUtils;

public final class BookQuery extends CursorUtils {
    /**
     * Appended verbatim after ORDER BY, so it must be a valid SQL ordering over livro's columns;
     * the default sorts by ordem ascending.
     */
    public String orderBy = "ordem ASC";

    public BookQuery(Context context) {
        super(context);
    }

    /**
     * Returns an empty list when the query yields no rows.
     */
    public final ArrayList<Book> listBooks() {
        ArrayList<Book> list = new ArrayList<>();

        Cursor query = null;
        try {
            database = getWritableDatabase();
            query = database.rawQuery("SELECT (SELECT COUNT(*) FROM versiculo v WHERE v.id_livro = l._id) total_versiculos, * "+
                "FROM livro l ORDER BY "+orderBy,
                null);

            if (query != null) {
                if (query.moveToFirst()) {
                    do {
                        Book b = new Book();
                        b.bookId = getIntColumn(query, "_id");
                        b.title = getStringColumn(query, "titulo");
                        getStringColumn(query, "descricao");
                        getIntColumn(query, "ordem");
                        b.abbreviation = getStringColumn(query, "sigla");
                        b.numeral = getIntColumn(query, "numeral");
                        getIntColumn(query, "total_versiculos");

                        list.add(b);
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
