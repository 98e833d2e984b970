/*
 * Robolectric tests of the favourites screen, opened through the book index menu after favourites
 * are inserted straight into the favorito table. delete taps a row's delete button, checks the
 * confirmation text, presses a dialog button and idles the main looper so the list update has run
 * before counts are checked.
 */
package br.com.ixvivia.biblia;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import app.bible.*;
import app.bible.db.FavoriteQuery;
import br.com.ixvivia.bibliaost.R;
import java.text.DateFormat;
import java.util.Date;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoritosActivityTest {
    CursorUtils db;

    @Before
    public void setUp() {
        RateAppHelper.launcher = null;
        db = new CursorUtils(RuntimeEnvironment.getApplication());
        db.copyDatabaseFromAssets();
    }

    void add(int book, String verses, String title, int cor, long date) {
        // Every favourite goes in chapter 1; the date is in milliseconds.
        db.getWritableDatabase().execSQL("INSERT INTO favorito (id_livro, capitulo, versiculos, titulo, cor, data) VALUES (?,?,?,?,?,?)",
                new Object[] {book, 1, verses, title, cor, date});
        db.close();
    }

    FavoritosActivity open() {
        LivrosActivity index = Robolectric.buildActivity(LivrosActivity.class).setup().get();
        shadowOf(index).clickMenuItem(R.id.menu_favoritos);
        return Robolectric.buildActivity(FavoritosActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
    }

    void delete(FavoritosActivity a, int pos, int button) {
        a.mLstFavoritos.getAdapter().getView(pos, null, null).findViewById(R.id.favorito_apagar).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Supprimer le favori « " + a.mListFavoritos.get(pos).title + " » ?", shadowOf(d).getMessage().toString());
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test // list newest first, tap opens the reading screen at the first stored verse, delete asks
    public void listOpenDelete() {
        // Verses are stored as list positions, so '[2, 0]' opens at position 2, the first stored
        // entry, not the smallest.
        add(1, "[2, 0]", "Création", 1, 1000L);
        add(43, "[1]", "Parole", 3, 2000L);
        FavoritosActivity a = open();
        ListView list = a.mLstFavoritos;
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 is 'Parole', added later with date 2000, so the list shows the newest first.
        assertEquals("Parole", text(row, R.id.favorito_titulo));
        assertEquals("Jean, 1", text(row, R.id.favorito_referencia));
        assertEquals(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(2000L)), text(row, R.id.favorito_data));
        // Stored colour 3 shows as the resource favorito_4, one number higher.
        assertEquals(a.getColor(R.color.favorito_4), ((ColorDrawable) row.findViewById(R.id.favorito_cor).getBackground()).getColor());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        VersiculosActivity reader = Robolectric.buildActivity(VersiculosActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("Genèse 1", reader.bookButton.getText() + " " + reader.chapterButton.getText());
        assertEquals(2, reader.startVerse);

        // The negative button only closes the dialog, so both rows remain; the positive one then
        // deletes row 0 and leaves 'Création'.
        delete(a, 0, BUTTON_NEGATIVE);
        assertEquals(2, list.getAdapter().getCount());
        delete(a, 0, BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Création", a.mListFavoritos.get(0).title);
        delete(a, 0, BUTTON_POSITIVE);
        // After the last deletion the table itself is empty, not just the adapter, and the empty
        // text shows.
        assertEquals(0, new FavoriteQuery(a).listFavorites().size());
        assertEquals(View.VISIBLE, a.mEmpty.getVisibility());
    }

    @Test // with no favourites the empty text shows
    public void empty() {
        // Opened with no inserted rows, the list is empty and the empty message shows.
        FavoritosActivity a = open();
        assertEquals(View.VISIBLE, a.mEmpty.getVisibility());
        assertEquals("Aucun favori.", a.mEmpty.getText().toString());
    }
}
