/*
 * Drives the reading screen under Robolectric from the intents other screens send, checking verse
 * rows, paging, font and night mode, selection with share and copy, favourites and the message
 * row. setUp resets the static selection and AppConfig flags, because statics outlive a single
 * activity. A button finishes the screen and records an intent; open(next()) builds the following
 * one into a, which every helper reads.
 */
package br.com.ixvivia.biblia;

import static android.view.View.*;
import static br.com.ixvivia.biblia.VersiculosActivity.selectedVerses;
import static java.util.List.of;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.*;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.*;
import app.bible.CursorUtils;
import app.bible.db.Favorite;
import app.bible.db.FavoriteQuery;
import br.com.ixvivia.bibliaost.R;
import config.AppConfig;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class VersiculosActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The screen keeps the stored page (onde_parei), back_stack, the message date and the
     * easter-egg flag here.
     */
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    VersiculosActivity a;

    @Before
    public void setUp() {
        new CursorUtils(app).copyDatabaseFromAssets();
        // selectedVerses is static, so taps from an earlier test would otherwise still be
        // selected.
        selectedVerses.clear();
        // messageRow turns messagesEnabled off, so both flags are set back on before each test.
        AppConfig.messagesEnabled = true;
        AppConfig.showCopyright = true;
    }

    void open(Intent i) { a = Robolectric.buildActivity(VersiculosActivity.class, i).setup().get(); }
    Intent page(int p) { return new Intent(app, VersiculosActivity.class).putExtra("pagina", p); }
    Intent next() { return shadowOf(a).getNextStartedActivity(); }
    /**
     * Builds a fresh row from the adapter instead of reading one on screen, so it reflects the
     * current state, e.g. after a font change.
     */
    View row(int p) { return a.versesList.getAdapter().getView(p, null, a.versesList); }
    void tap(int p) { a.versesList.performItemClick(row(p), p, p); }
    TextView tv(View v, int id) { return v.findViewById(id); }
    String text(View v, int id) { return tv(v, id).getText().toString(); }
    /**
     * Throws on a missing or non-colour background; tests that expect none call getBackground
     * directly.
     */
    int color(View v) { return ((ColorDrawable) v.getBackground()).getColor(); }
    void menu(int id) { shadowOf(a).clickMenuItem(id); }
    Dialog favourite(String title) {
        a.favoriteButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.titulo_favorito)).setText(title);
        d.findViewById(R.id.salvar_favorito).performClick();
        return d;
    }

    @Test // a chapter as CapitulosActivity opens it: headings, footer link, page stored
    public void opensChapter() {
        // Opened by book and chapter with no page, as CapitulosActivity does; the page is still
        // found and stored, here 1.
        open(new Intent(app, VersiculosActivity.class).putExtra("id_livro", 1).putExtra("titulo", "Genèse").putExtra("capitulo", 1));
        assertEquals(5, a.verses.size());
        assertEquals("Genèse", a.bookButton.getText().toString());
        assertEquals("1", a.chapterButton.getText().toString());
        View r = row(0);
        assertEquals("1. Au commencement, Dieu fit le ciel et la terre.", text(r, R.id.versiculo_texto));
        assertEquals("La création", text(r, R.id.titulo));
        assertEquals("Les six jours", text(r, R.id.subtitulo));
        assertEquals(GONE, row(1).findViewById(R.id.boxtitulo).getVisibility());
        URLSpan link = ((Spanned) a.footerText.getText()).getSpans(0, a.footerText.length(), URLSpan.class)[0];
        assertEquals("http://www.example.org/droits", link.getURL());
        assertEquals(1, prefs.getInt("onde_parei", 0));
    }

    @Test // previous/next open the neighbouring page; disabled on pages 1 and 1189
    public void pagesAndBounds() {
        open(page(2));
        // Each press finishes this screen and starts another, so the test rebuilds from next()
        // each time.
        a.nextButton.performClick();
        assertTrue(a.isFinishing());
        open(next());
        assertEquals(3, a.page);
        assertEquals(2, a.chapter);
        a.prevButton.performClick();
        open(next());
        a.prevButton.performClick();
        open(next());
        assertEquals(1, a.page);
        assertFalse(a.prevButton.isEnabled());
        open(page(1189));
        assertEquals("Apocalypse", a.bookTitle);
        assertTrue(a.prevButton.isEnabled());
        assertFalse(a.nextButton.isEnabled());
    }

    @Test // continue without a stored page shows the error; random page; continue reopens the page read
    public void randomAndContinue() {
        LivrosActivity l = Robolectric.buildActivity(LivrosActivity.class).setup().get();
        // Robolectric starts each test with empty preferences, so no page is stored yet and
        // continue only shows the toast.
        shadowOf(l).clickMenuItem(R.id.menu_continue);
        assertEquals(app.getString(R.string.texto_continuar_erro), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(l).getNextStartedActivity());
        shadowOf(l).clickMenuItem(R.id.menu_aleatorio);
        open(shadowOf(l).getNextStartedActivity());
        // The page shown is the one its first verse belongs to, and opening it stores it.
        assertEquals(a.verses.get(0).page.intValue(), a.page);
        assertEquals(a.page, prefs.getInt("onde_parei", 0));
        // Opening page 985 stores it, and continue then reopens it.
        open(page(985));
        menu(R.id.menu_continue);
        open(next());
        assertEquals("Jean", a.bookTitle);
    }

    @Test // book button goes to the index, chapter button and back close, back from a search too
    public void buttonsAndBack() {
        open(page(1));
        a.chapterButton.performClick();
        assertTrue(a.isFinishing());
        open(page(1));
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // A plain back leaves back_stack unset; only the book button writes it, which
        // LivrosActivityTest.backStack relies on.
        assertNull(prefs.getString("back_stack", null));
        open(page(1).putExtra("busca", true));
        a.onBackPressed();
        assertTrue(a.isFinishing());
        open(page(1));
        a.bookButton.performClick();
        assertTrue(a.isFinishing());
        assertEquals("LivrosActivity", prefs.getString("back_stack", null));
    }

    @Test // larger/smaller/default font redraws the verses
    public void fontSize() {
        open(page(1));
        menu(R.id.menu_fonte_mais);
        // One step up from the default 20 gives 22 and two steps down give 18, so each step is 2.
        assertEquals(22f, tv(row(0), R.id.versiculo_texto).getTextSize(), 0);
        menu(R.id.menu_fonte_menos);
        menu(R.id.menu_fonte_menos);
        assertEquals(18f, tv(row(0), R.id.versiculo_texto).getTextSize(), 0);
        menu(R.id.menu_fonte_padrao);
        assertEquals(20f, tv(row(0), R.id.versiculo_texto).getTextSize(), 0);
    }

    @Test // night and normal mode recolour at once and the menu offers the other mode
    public void nightMode() {
        open(page(1));
        menu(R.id.menu_modo_noturo);
        assertEquals(Color.DKGRAY, color(a.findViewById(R.id.view_versiculos)));
        assertEquals(a.getColor(R.color.texto_claro), a.footerText.getCurrentTextColor());
        // Night mode gives each row a background; normal mode gives none, hence assertNull below
        // rather than color().
        assertEquals(a.getColor(R.color.botao), color(row(0)));
        assertFalse(a.menu.findItem(R.id.menu_modo_noturo).isVisible());
        assertTrue(a.menu.findItem(R.id.menu_modo_normal).isVisible());
        menu(R.id.menu_modo_normal);
        assertEquals(a.getColor(R.color.fundo_claro), color(a.findViewById(R.id.view_versiculos)));
        assertEquals(a.getColor(R.color.texto_escuro), a.footerText.getCurrentTextColor());
        assertNull(row(0).getBackground());
        assertTrue(a.menu.findItem(R.id.menu_modo_noturo).isVisible());
        assertFalse(a.menu.findItem(R.id.menu_modo_normal).isVisible());
    }

    @Test // taps toggle the selection (not on message row or footer); share, copy, clear
    public void selection() {
        open(page(1));
        tap(0);
        assertEquals(VISIBLE, a.menuOptions.getVisibility());
        assertEquals(GONE, a.menuTop.getVisibility());
        assertEquals("Genèse, 1", a.getTitle().toString());
        // Tapping 0 a second time deselects it, and 3 and 4 are the message row and the footer, so
        // [2, 1] remains in tap order, not sorted.
        tap(2);
        tap(0);
        tap(3);
        tap(4);
        tap(1);
        assertEquals(of(2, 1), selectedVerses);
        assertEquals(a.getColor(R.color.destaque_claro), color(row(2)));
        // Verses come in selection order, position p showing verse p + 1, then book and chapter in
        // brackets.
        String t = "3. Dieu dit: Qu'il y ait de la lumière! Et la lumière parut.\n"
            + "2. La terre était vide et sombre, et le souffle de Dieu allait sur les eaux.\n(Genèse, 1)";
        a.shareButton.performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser, so the text is read from the inner intent.
        assertEquals(t, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        a.copyButton.performClick();
        assertEquals(t, a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.texto_copiado), ShadowToast.getTextOfLatestToast());
        a.clearButton.performClick();
        assertTrue(selectedVerses.isEmpty());
        assertEquals(VISIBLE, a.menuTop.getVisibility());
    }

    @Test // colour grid marks the tap, a reused cell takes its own colour; empty title keeps the dialog; saved favourite colours its verse
    public void saveFavourite() {
        open(page(1));
        tap(1);
        a.favoriteButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        GridView g = d.findViewById(R.id.grid_favorito_cores);
        g.performItemClick(null, 3, 3);
        assertEquals(VISIBLE, g.getAdapter().getView(3, null, g).findViewById(R.id.livro_img).getVisibility());
        assertEquals(INVISIBLE, g.getAdapter().getView(0, null, g).findViewById(R.id.livro_img).getVisibility());
        // Cell 0's view is reused for position 3 and must take favorito_4, so each bind sets its
        // own colour; position n maps to favorito_(n+1).
        assertEquals(a.getColor(R.color.favorito_4), color(g.getAdapter().getView(3, g.getAdapter().getView(0, null, g), g)));
        EditText title = d.findViewById(R.id.titulo_favorito);
        d.findViewById(R.id.salvar_favorito).performClick();
        assertTrue(d.isShowing());
        assertEquals(app.getString(R.string.favoritos_label_titulo), title.getError().toString());
        // Taken before the save, so the stored millisecond date must fall between it and the time
        // read after.
        long before = System.currentTimeMillis();
        title.setText("Matin");
        d.findViewById(R.id.salvar_favorito).performClick();
        assertFalse(d.isShowing());
        assertTrue(selectedVerses.isEmpty());
        assertEquals(a.getColor(R.color.favorito_4), color(row(1).findViewById(R.id.favorito_cor)));
        assertNull(row(0).findViewById(R.id.favorito_cor).getBackground());
        Favorite f = new FavoriteQuery(app).listFavorites().get(0);
        assertEquals("[1]", f.verses);
        assertTrue(f.date >= before && f.date <= System.currentTimeMillis());
    }

    @Test // "Tiberano" on the first verse alone sets the flag (no message row) instead of saving
    public void easterEgg() {
        open(page(1));
        tap(0);
        assertFalse(favourite("Tiberano").isShowing());
        assertEquals("OK!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(prefs.getBoolean("CONFIG_EASTER_EGG", false));
        assertTrue(new FavoriteQuery(app).listFavorites().isEmpty());
        // Position 0 is still selected; adding 1 makes the same title an ordinary favourite with
        // [0, 1].
        tap(1);
        favourite("Tiberano");
        assertEquals("[0, 1]", new FavoriteQuery(app).listFavorites().get(0).verses);
        // With the flag set, the message row is gone on reopening: 3 rows, not 4.
        open(page(1));
        assertEquals(3, a.versesAdapter.getCount());
    }

    @Test // message row after the last verse; dismissing hides it for 15 days
    public void messageRow() {
        open(page(1));
        // Three verses and the message row after them.
        assertEquals(4, a.versesAdapter.getCount());
        row(3).findViewById(R.id.fechar_mensagem).performClick();
        assertEquals(3, a.versesAdapter.getCount());
        long now = System.currentTimeMillis(), day = 86400000L;
        // Dismissing stores the current time; it must be under a minute old.
        assertTrue(now - prefs.getLong("data_ultima_mensagem", 0) < 60000);
        // day is 24 × 60 × 60 × 1000 ms; at 14 days back the row stays hidden and at 16 it
        // returns, so the limit lies between. commit() writes before the next open.
        prefs.edit().putLong("data_ultima_mensagem", now - 14 * day).commit();
        open(page(1));
        assertEquals(3, a.versesAdapter.getCount());
        prefs.edit().putLong("data_ultima_mensagem", now - 16 * day).commit();
        open(page(1));
        assertEquals(4, a.versesAdapter.getCount());
        // Switched off, the row stays hidden though the stored date, 16 days back, would show it.
        AppConfig.messagesEnabled = false;
        open(page(1));
        assertEquals(3, a.versesAdapter.getCount());
    }

    @Test // stored favourites of the chapter colour their verses, the later one winning
    public void coloursFromFavourites() {
        new FavoriteQuery(app).getWritableDatabase().execSQL("INSERT INTO favorito (id_livro, capitulo, versiculos, titulo, cor, data)"
            + " VALUES (1,1,'[2]','b',5,2), (1,1,'[0, 2]','a',0,1), (1,2,'[1]','c',3,3)");
        open(new Intent(app, VersiculosActivity.class).putExtra("id_livro", 1).putExtra("capitulo", 1));
        // Colour n maps to favorito_(n+1) and 0 means none: verse 0 only in the older favourite
        // gives favorito_1; verse 2 is in both and the later one's colour 5 wins, favorito_6;
        // chapter 2's favourite is ignored.
        assertEquals(of(R.color.favorito_1, 0, R.color.favorito_6, 0, 0), a.versesAdapter.colors);
    }
}
