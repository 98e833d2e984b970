/*
 * Starts the app at MainActivity under Robolectric: the first start must reach the 66-book index,
 * and a second start must keep a favourite written between the two.
 */
package br.com.ixvivia.biblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import app.bible.CursorUtils;
import app.bible.db.FavoriteQuery;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Waits up to 200 rounds for the splash to finish, each sleeping 50 ms of real time for work
     * on other threads and running 100 ms of queued main-looper tasks; returns the intent it
     * started, which StartApp also uses.
     */
    static Intent launch() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 200 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartOpensTheIndexFromTheAssetAndASecondKeepsFavourites() throws Exception {
        Intent next = launch();
        assertEquals(LivrosActivity.class.getName(), next.getComponent().getClassName());
        LivrosActivity index = Robolectric.buildActivity(LivrosActivity.class, next).setup().get();
        assertEquals(66, index.mGrdBooks.getAdapter().getCount());
        assertEquals("Apocalypse", index.mBooks.get(65).title);

        SQLiteDatabase db = new CursorUtils(index).getWritableDatabase();
        db.execSQL("INSERT INTO favorito (id_livro, capitulo, versiculos, titulo, cor, data) VALUES (?,?,?,?,?,?)",
                new Object[] {1, 1, "[0]", "Début", 0, 1L});
        db.close();
        // A second start over the same data; the favourite inserted above must still be listed
        // first.
        launch();
        assertEquals("Début", new FavoriteQuery(index).listFavorites().get(0).title);
    }
}
