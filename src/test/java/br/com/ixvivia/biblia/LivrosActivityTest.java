/*
 * Drives the book index, the chapters screen and the reading screen under Robolectric, checking
 * layouts, group colours, ordering and the intents each tap starts. Screens never start each other
 * here: a click records an intent, next() takes it, and the test builds the target activity from
 * it. The view mode and the help-bar flags live in default shared preferences, so one open call
 * can change what a later one in the same test shows.
 */
package br.com.ixvivia.biblia;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.*;
import app.adapter.BookListAdapter;
import app.bible.CursorUtils;
import app.bible.RateAppHelper;
import app.bible.db.Book;
import br.com.ixvivia.bibliaost.R;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class LivrosActivityTest {
    SharedPreferences p;

    @Before
    public void setUp() {
        // RateAppHelper.launcher is static and outlives a single test, so it is cleared before
        // each one.
        RateAppHelper.launcher = null;
        new CursorUtils(getApplication()).copyDatabaseFromAssets();
        p = PreferenceManager.getDefaultSharedPreferences(getApplication());
    }

    /**
     * A null view passes no intent, so no view extra is set and any stored mode decides; otherwise
     * the value goes in as the "view" extra, e.g. "list" or "alpha". setup() runs create, start
     * and resume, so menus and adapters are ready on return.
     */
    LivrosActivity open(String view) {
        return Robolectric.buildActivity(LivrosActivity.class, view == null ? null : new Intent().putExtra("view", view)).setup().get();
    }

    /**
     * The title extra is "Genèse" whatever id is given, so tests that check the title pass id 1.
     * The controller is returned so backStack can pause, stop and restart the screen.
     */
    ActivityController<CapitulosActivity> chapters(int id) {
        return Robolectric.buildActivity(CapitulosActivity.class, new Intent().putExtra("id_livro", id).putExtra("titulo", "Genèse")).setup();
    }

    /**
     * Removes and returns the oldest intent the activity started, or null if there is none; a
     * second call won't return the same intent.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The menu is created and then prepared, because enabled states set in onPrepareOptionsMenu
     * would be missed after creation alone.
     */
    static boolean enabled(Activity a, int id) {
        RoboMenu m = new RoboMenu(a);
        a.onCreateOptionsMenu(m);
        a.onPrepareOptionsMenu(m);
        return m.findItem(id).isEnabled();
    }

    static Adapter list(Activity a) {
        return ((AbsListView) a.findViewById(R.id.favoritos_lista)).getAdapter();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int bar(Activity a) {
        return a.findViewById(R.id.include_barra_doacao).getVisibility();
    }

    /**
     * Reads the R.color field of that name by reflection, e.g. "livro_cor_a" for the tenth group's
     * text colour; an unknown name throws NoSuchFieldException.
     */
    static int color(String name) throws Exception {
        return getApplication().getColor(R.color.class.getField(name).getInt(null));
    }

    // Grid by default; menu items switch the view and are remembered; a view extra overrides and is stored
    @Test
    public void menuSwitchesView() {
        LivrosActivity a = open(null);
        assertNotNull(a.findViewById(R.id.grid_livros));
        assertFalse(enabled(a, R.id.menu_gridview));
        assertTrue(enabled(a, R.id.menu_listview));
        // Switching view finishes this activity and starts a new one, so the test rebuilds it from
        // the recorded intent.
        shadowOf(a).clickMenuItem(R.id.menu_lista_alfabetica);
        assertTrue(a.isFinishing());
        a = Robolectric.buildActivity(LivrosActivity.class, next(a)).setup().get();
        assertFalse(enabled(a, R.id.menu_lista_alfabetica));
        assertEquals("Abdias", text(list(a).getView(0, null, null), R.id.livro_txt));
        shadowOf(a).clickMenuItem(R.id.menu_listview);
        // No intent is taken after the list click; open(null) shows the list only because the
        // choice was stored, and open("grid") below stores grid the same way.
        a = open(null);
        assertFalse(enabled(a, R.id.menu_listview));
        assertEquals("Genèse", text(list(a).getView(0, null, null), R.id.livro_txt));
        open("grid");
        assertNotNull(open(null).findViewById(R.id.grid_livros));
    }

    // Grid cells: numeral, abbreviation, title; no abbreviation shows the bare title, large
    @Test
    public void gridCells() {
        Adapter g = ((AbsListView) open(null).findViewById(R.id.grid_livros)).getAdapter();
        View c = g.getView(8, null, null);
        assertEquals("1S1 Samuel", text(c, R.id.livro_numeral) + text(c, R.id.livro_sigla) + text(c, R.id.livro_txt));
        // Position 7, the eighth book, has no abbreviation, so its title fills the abbreviation
        // field at 46 px with an empty numeral and the title view gone, unlike position 8, shown
        // as "1", "S", "1 Samuel".
        c = g.getView(7, null, null);
        assertEquals("Ruth", text(c, R.id.livro_numeral) + text(c, R.id.livro_sigla));
        assertEquals(46, ((TextView) c.findViewById(R.id.livro_sigla)).getTextSize(), 0.1);
        assertEquals(GONE, c.findViewById(R.id.livro_txt).getVisibility());
    }

    // List rows take the group colour and background at every edge, for 66 books and for more
    @Test
    public void listGroupColours() throws Exception {
        LivrosActivity a = open("list");
        assertEquals("1 Co", text(list(a).getView(45, null, null), R.id.livro_sigla));
        // Each number is the last position of one of ten groups: the first group is rows 0 to 4,
        // the last is row 65 alone.
        groups(list(a), 4, 16, 21, 26, 38, 42, 43, 56, 64, 65);
        // Adding the first nine books again gives 75 rows, and the expected ends shift, e.g. the
        // second group now ends at 20, not 16.
        ArrayList<Book> b = new ArrayList<>(a.mBooks);
        b.addAll(a.mBooks.subList(0, 9));
        groups(new BookListAdapter(a, b, true), 4, 20, 27, 33, 45, 49, 50, 63, 71, 74);
    }

    /**
     * ends needs ten strictly increasing positions, since g moves by at most one per row and the
     * last end fixes the expected count.
     */
    static void groups(Adapter ad, int... ends) throws Exception {
        assertEquals(ends[9] + 1, ad.getCount());
        for (int pos = 0, g = 0; pos < ad.getCount(); pos++) {
            // With the first list, position 5 is past ends[0] = 4, so g becomes 1 and the suffix
            // is '2'; group 9 takes 'a'.
            if (pos > ends[g]) g++;
            View r = ad.getView(pos, null, null);
            char k = "123456789a".charAt(g);
            assertEquals(color("livro_cor_" + k), ((TextView) r.findViewById(R.id.livro_sigla)).getCurrentTextColor());
            assertEquals(color("livro_fundo_" + k), ((ColorDrawable) r.findViewById(R.id.box_sigla).getBackground()).getColor());
        }
    }

    // Alphabetical list: accents and numerals folded, numbered books together, no group colours
    @Test
    public void alphabeticalOrder() {
        Adapter ad = list(open("alpha"));
        List<String> t = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) t.add(text(ad.getView(i, null, null), R.id.livro_txt));
        int e = t.indexOf("Ecclésiaste"), c = t.indexOf("Colossiens");
        assertEquals(List.of("Ecclésiaste", "Éphésiens", "Ésaïe", "Esdras", "Esther", "Exode", "Ézéchiel"), t.subList(e, e + 7));
        // "1 Corinthiens" and "2 Corinthiens" follow "Colossiens", so the numeral is skipped when
        // sorting and breaks ties only.
        assertEquals(List.of("2 Chroniques", "Colossiens", "1 Corinthiens", "2 Corinthiens", "Daniel"), t.subList(c - 1, c + 4));
        assertNull(ad.getView(0, null, null).findViewById(R.id.box_sigla).getBackground());
    }

    // A tap on a book in the grid, the list or the alphabetical list opens its chapters
    @Test
    public void tapOpensChapters() {
        // The id sent is the book's number, not the row: alphabetical row 0 is book 31, list row
        // 18 is book 19.
        tap(open(null), R.id.grid_livros, 0, 1, "Genèse");
        tap(open("list"), R.id.favoritos_lista, 18, 19, "Psaumes");
        tap(open("alpha"), R.id.favoritos_lista, 0, 31, "Abdias");
    }

    static void tap(Activity a, int id, int pos, int book, String title) {
        AbsListView l = a.findViewById(id);
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
        Intent i = next(a);
        assertEquals(CapitulosActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(book, i.getIntExtra("id_livro", 0));
        assertEquals(title, i.getStringExtra("titulo"));
    }

    // Chapters list exactly the book's chapters; a tap opens the reading screen at that chapter
    @Test
    public void chaptersOpenReading() {
        assertEquals(List.of("1"), chapters(19).get().mChapters);
        CapitulosActivity c = chapters(1).get();
        AbsListView g = c.findViewById(R.id.grid_capitulos);
        assertEquals(2, g.getAdapter().getCount());
        assertEquals("Genèse12", c.getTitle() + "" + g.getAdapter().getItem(0) + g.getAdapter().getItem(1));
        // A click at position 1 picks chapter 2, which the reading screen shows as page 3.
        g.performItemClick(null, 1, 1);
        VersiculosActivity v = Robolectric.buildActivity(VersiculosActivity.class, next(c)).setup().get();
        assertEquals("Genèse 2 3", v.bookButton.getText() + " " + v.chapterButton.getText() + " " + v.page);
    }

    // Help bar: hidden until the flag is set and again with the easter egg; a tap opens SobreAvancado
    @Test
    public void helpBar() {
        assertEquals(GONE, bar(open(null)));
        p.edit().putBoolean("CONFIG_EXIBIR_BARRA_AJUDA", true).apply();
        assertEquals(VISIBLE, bar(open(null)));
        Activity c = chapters(1).get();
        assertEquals(VISIBLE, bar(c));
        c.findViewById(R.id.barra_ajuda).performClick();
        assertEquals(SobreAvancadoActivity.class.getName(), next(c).getComponent().getClassName());
        // The help flag is still true here, so the easter-egg flag alone hides the bar.
        p.edit().putBoolean("CONFIG_EASTER_EGG", true).apply();
        assertEquals(GONE, bar(chapters(1).get()));
    }

    // The reading screen's book button makes the chapters screen close itself on resume
    @Test
    public void backStack() {
        ActivityController<CapitulosActivity> cc = chapters(1);
        CapitulosActivity c = cc.pause().resume().get();
        assertFalse(c.isFinishing());
        ((AbsListView) c.findViewById(R.id.grid_capitulos)).performItemClick(null, 0, 0);
        // Stopped as it would be under the reading screen, so the restart and resume below model
        // coming back to it.
        cc.pause().stop();
        VersiculosActivity v = Robolectric.buildActivity(VersiculosActivity.class, next(c)).setup().get();
        v.bookButton.performClick();
        assertTrue(v.isFinishing());
        // The chapters screen finishes only on this return, after the book button; the earlier
        // plain resume left it open.
        cc.restart().resume();
        assertTrue(c.isFinishing());
    }
}
