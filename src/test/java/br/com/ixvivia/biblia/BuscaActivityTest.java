/*
 * Robolectric tests of the search form and the results screen over the bundled database, copied
 * before each test. search builds the results activity from a query and an area extra, and refs
 * turns its verses into book:number pairs so a whole result list compares as one string.
 */
package br.com.ixvivia.biblia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.*;
import app.bible.*;
import app.bible.db.Verse;
import br.com.ixvivia.bibliaost.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuscaActivityTest {
    Context c = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        RateAppHelper.launcher = null;
        new CursorUtils(c).copyDatabaseFromAssets();
    }

    BuscaResultadoActivity search(String query, int area) {
        // query_area is either the radio button id for old, new or all, or a book id for a single
        // book, as the form test shows.
        Intent it = new Intent(c, BuscaResultadoActivity.class).putExtra("query", query).putExtra("query_area", area);
        return Robolectric.buildActivity(BuscaResultadoActivity.class, it).setup().get();
    }

    String refs(BuscaResultadoActivity r) {
        String s = "";
        for (Verse v : r.mVerses) s += v.bookId + ":" + v.number + " ";
        return s.trim();
    }

    @Test // form: spinner only for one book, empty terms toast, terms and scope handed on
    public void form() {
        LivrosActivity index = Robolectric.buildActivity(LivrosActivity.class).setup().get();
        // The form is reached through the book index's search menu, so it receives the intent that
        // menu started.
        shadowOf(index).clickMenuItem(R.id.menu_search);
        BuscaActivity b = Robolectric.buildActivity(BuscaActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, b.mSpnBooks.getVisibility());
        b.findViewById(R.id.search_radio_book).performClick();
        assertEquals(View.VISIBLE, b.mSpnBooks.getVisibility());
        b.mTxtTerms.setText("  ");
        b.mBtnSearch.performClick();
        assertEquals("Saisissez un mot à rechercher.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(b).getNextStartedActivity());
        b.mTxtTerms.setText("amour");
        // Spinner position 42 gives area 43, so the book id is the position plus one.
        b.mSpnBooks.setSelection(42);
        b.mBtnSearch.performClick();
        Intent it = shadowOf(b).getNextStartedActivity();
        assertEquals("amour", it.getStringExtra("query"));
        assertEquals(43, it.getIntExtra("query_area", 0));
        // Each of these scopes hides the book spinner again and hands its own radio id on as the
        // area.
        for (int id : new int[] {R.id.search_radio_old, R.id.search_radio_new, R.id.search_radio_all}) {
            b.findViewById(id).performClick();
            assertEquals(View.GONE, b.mSpnBooks.getVisibility());
            b.mBtnSearch.performClick();
            assertEquals(id, shadowOf(b).getNextStartedActivity().getIntExtra("query_area", 0));
        }
    }

    @Test // results: bold terms, reference at the font size, tap opens the verse, back and menu close
    public void results() {
        // Font size 24 is stored before the screen opens, and the result text is expected at that
        // size.
        PreferenceManager.getDefaultSharedPreferences(c).edit().putInt("font_size", 24).commit();
        BuscaResultadoActivity r = search("dieu", R.id.search_radio_all);
        ListView list = r.mLstResult;
        // Nine results for 'dieu' in the whole Bible; row 6 is the Jean 1:2 verse used below.
        assertEquals(9, list.getAdapter().getCount());
        View row = list.getAdapter().getView(6, null, list);
        TextView text = row.findViewById(R.id.versiculo_texto_busca), ref = row.findViewById(R.id.referencia);
        Spanned s = (Spanned) text.getText();
        StyleSpan bold = s.getSpans(0, s.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        // The lower-case query matches 'Dieu', and the bold span covers the word as it is written
        // in the verse.
        assertEquals("Dieu", s.subSequence(s.getSpanStart(bold), s.getSpanEnd(bold)).toString());
        assertEquals(24f, text.getTextSize(), 0);
        assertEquals("(Jean 1:2)", ref.getText().toString());
        list.performItemClick(row, 6, 6);
        VersiculosActivity reader = Robolectric.buildActivity(VersiculosActivity.class, shadowOf(r).getNextStartedActivity()).setup().get();
        assertEquals("Jean", reader.bookButton.getText().toString());
        // startVerse 1 is verse 2 counted from 0, because the click listener subtracts one.
        assertEquals(1, reader.startVerse);
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        shadowOf(r).clickMenuItem(R.id.menu_search);
        assertTrue(r.isFinishing());
    }

    @Test // each scope, a term with an apostrophe, the not-found message, and a term bolded as typed
    public void scopes() {
        // refs leaves out the chapter, so the same pair can appear twice.
        assertEquals("1:1 1:2 1:3 1:4 1:2", refs(search("Dieu", R.id.search_radio_old)));
        assertEquals("43:1 43:2 59:1 66:1", refs(search("Dieu", R.id.search_radio_new)));
        assertEquals("19:3 43:2", refs(search("amour", R.id.search_radio_all)));
        assertEquals("43:2", refs(search("amour", 43)));
        // An apostrophe in the term must not break the search, which finds one verse.
        assertEquals("19:2", refs(search("l'Éternel", R.id.search_radio_all)));
        BuscaResultadoActivity r = search("Jésus", R.id.search_radio_old);
        assertEquals(View.VISIBLE, r.mEmpty.getVisibility());
        assertEquals("Aucun résultat pour Jésus.", r.mEmpty.getText().toString());
        // Appending '(amen)' to verse 1 checks that parentheses in a term match literally and are
        // bolded as typed.
        new CursorUtils(c).getWritableDatabase().execSQL("UPDATE versiculo SET texto = texto || ' (amen)' WHERE _id = 1");
        r = search("(amen)", R.id.search_radio_all);
        Spanned s = (Spanned) ((TextView) r.mLstResult.getAdapter().getView(0, null, r.mLstResult).findViewById(R.id.versiculo_texto_busca)).getText();
        assertTrue(s.toString().endsWith("terre. (amen)"));
        StyleSpan bold = s.getSpans(0, s.length(), StyleSpan.class)[0];
        assertEquals("(amen)", s.subSequence(s.getSpanStart(bold), s.getSpanEnd(bold)).toString());
    }
}
