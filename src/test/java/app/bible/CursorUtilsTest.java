/*
 * Robolectric tests of the database helper CursorUtils: upgrading a hand-built old database to
 * version 95, keeping favourites from a recent version, opening with no prior file, and closing
 * cursors in the query classes. upgradeFrom writes a minimal versiculo table with five placeholder
 * rows at a chosen version and then lets the helper open it, so the helper's upgrade decides what
 * changes.
 */
package app.bible;

import static android.database.DatabaseUtils.longForQuery;
import static android.database.DatabaseUtils.stringForQuery;
import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import app.bible.db.*;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class CursorUtilsTest {
    Context c = RuntimeEnvironment.getApplication();

    /**
     * The file is made here at the helper's own database path, so the helper finds an existing
     * database at the given version; extra SQL adds tables that version would already have.
     */
    SQLiteDatabase upgradeFrom(int version, String... extra) {
        File f = c.getDatabasePath("biblia-ost.sqlite");
        f.getParentFile().mkdirs();
        SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(f, null);
        d.execSQL("CREATE TABLE versiculo (_id integer PRIMARY KEY, id_livro integer, capitulo integer, numero integer, texto text, pagina integer)");
        // Each of these five rows starts with the text 'old', so the tests can tell whether the
        // upgrade rewrote it.
        for (int id : new int[] {30380, 27066, 27057, 27046, 7410}) {
            d.execSQL("INSERT INTO versiculo VALUES (" + id + ",0,0,0,'old',0)");
        }
        for (String sql : extra) d.execSQL(sql);
        d.setVersion(version);
        d.close();
        return new CursorUtils(c).getWritableDatabase();
    }

    long count(SQLiteDatabase db, String sql) {
        return longForQuery(db, sql, null);
    }

    // An old database (<= 55) gains favorito and titulo and the corrected verse texts.
    @Test
    public void oldDatabaseGainsTablesAndCorrections() {
        SQLiteDatabase db = upgradeFrom(50);
        // The empty favorito and titulo tables show that the upgrade from 50 created them.
        assertEquals(95, db.getVersion());
        assertEquals(0, count(db, "SELECT count(*) FROM favorito"));
        assertEquals(0, count(db, "SELECT count(*) FROM titulo"));
        assertEquals(0, count(db, "SELECT count(*) FROM versiculo WHERE texto = 'old'"));
        assertTrue(stringForQuery(db, "SELECT id_livro||' '||capitulo||' '||numero||' '||pagina||' '||texto FROM versiculo WHERE _id = 30380", null)
                .startsWith("59 2 18 1148 Mais quelqu`un dira"));
        assertEquals("9 9 18 245", stringForQuery(db, "SELECT id_livro||' '||capitulo||' '||numero||' '||pagina FROM versiculo WHERE _id = 7410", null));
    }

    // From 90..94 the texts stay and stored favourites survive.
    @Test
    public void recentDatabaseKeepsTextsAndFavourites() {
        // At version 91 with one stored favourite, that row must survive and all five placeholder
        // texts stay as they were.
        SQLiteDatabase db = upgradeFrom(91, "CREATE TABLE favorito (_id integer PRIMARY KEY, id_livro integer, capitulo integer, versiculos varchar, titulo varchar, cor integer, data numeric)",
                "INSERT INTO favorito VALUES (1, 1, 1, '1', 'x', null, 0)");
        assertEquals(1, count(db, "SELECT count(*) FROM favorito WHERE titulo = 'x'"));
        assertEquals(5, count(db, "SELECT count(*) FROM versiculo WHERE texto = 'old'"));
    }

    // A helper that opens before anything else copied the asset still reads the bundled books.
    @Test
    public void firstOpenTakesTheBundledDatabase() {
        // No database file was made in this test, so the helper works from the bundled asset,
        // which holds 66 books.
        assertEquals(66, new BookQuery(c).listBooks().size());
    }

    // Listing books, verses and favourites leaves no cursor open.
    @Test
    public void queriesCloseTheirCursors() {
        // Clears earlier close-guard errors so only leaks from the three queries below count; any
        // error mentioning a cursor fails the test.
        ShadowCloseGuard.reset();
        new BookQuery(c).listBooks();
        new VerseQuery(c).searchVerses("v.pagina = 1");
        new FavoriteQuery(c).listFavorites();
        for (Throwable t : ShadowCloseGuard.getErrors()) assertFalse(t.getMessage(), t.getMessage().contains("Cursor"));
    }
}
