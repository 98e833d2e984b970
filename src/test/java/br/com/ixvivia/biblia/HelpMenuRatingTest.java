/*
 * Robolectric tests of the options menu, the two help screens and the rating prompt. Each test
 * resets RateAppHelper's static state and the hideSharing switch; the prompt's counters live in
 * the 'fz_rta' preferences file. launch starts the splash and then builds the book index,
 * returning the dialog the index showed or null, and the tests check how launch counts, elapsed
 * days and each button change those preferences.
 */
package br.com.ixvivia.biblia;

import static android.content.Intent.*;
import static android.app.AlertDialog.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;
import app.bible.CursorUtils;
import app.bible.RateAppHelper;
import br.com.ixvivia.bibliaost.R;
import config.AppConfig;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpMenuRatingTest {
    /**
     * The store page path, used with https in menu intents and with http in the help text link.
     */
    static final String STORE = "play.google.com/store/apps/details?id=br.com.ixvivia.bibliaost";
    SharedPreferences rta;
    LivrosActivity index;

    @Before
    public void setUp() {
        RateAppHelper.launcher = null;
        RateAppHelper.launchCount = 0;
        RateAppHelper.loadTime = new Date();
        RateAppHelper.shown = false;
        AppConfig.hideSharing = false;
        new CursorUtils(RuntimeEnvironment.getApplication()).copyDatabaseFromAssets();
        rta = RuntimeEnvironment.getApplication().getSharedPreferences("fz_rta", 0);
    }

    AlertDialog launch() {
        Robolectric.buildActivity(MainActivity.class).setup();
        return rebuild();
    }

    /**
     * Compared with the dialog shown before building, so an older dialog is not mistaken for a new
     * prompt.
     */
    AlertDialog rebuild() {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        index = Robolectric.buildActivity(LivrosActivity.class).setup().get();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == before ? null : d;
    }

    void tap(AlertDialog d, int button) {
        // A button of 0 means cancelling the dialog instead of tapping a button.
        if (button == 0) d.cancel(); else d.getButton(button).performClick();
        // Idling the main looper lets work the click posted, such as starting an intent or writing
        // preferences, finish before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    Intent menu(Activity a, int id) {
        shadowOf(a).clickMenuItem(id);
        return next(a);
    }

    boolean shareVisible(Activity a) {
        // Runs both the create and the prepare steps on a fresh menu, since visibility may be set
        // in either.
        RoboMenu m = new RoboMenu(a);
        a.onCreateOptionsMenu(m);
        a.onPrepareOptionsMenu(m);
        return m.findItem(R.id.menu_compartilhar).isVisible();
    }

    String urls(Activity a, int id) {
        StringBuilder b = new StringBuilder();
        for (URLSpan u : ((TextView) a.findViewById(id)).getUrls()) b.append(u.getURL()).append(' ');
        return b.toString();
    }

    @Test
    public void menuItemsStartTheirScreensAndApps() {
        launch();
        Intent share = menu(index, R.id.menu_compartilhar);
        assertEquals(ACTION_CHOOSER, share.getAction());
        // Sharing wraps a send intent in a chooser; its text is 'Bible', a newline and the store
        // address.
        assertEquals("Bible\nhttps://" + STORE, ((Intent) share.getParcelableExtra(EXTRA_INTENT)).getStringExtra(EXTRA_TEXT));
        assertEquals("https://" + STORE, menu(index, R.id.menu_avaliar).getDataString());
        assertEquals("https://bible-app.example/privacy/", menu(index, R.id.menu_privacy).getDataString());
        assertEquals(FavoritosActivity.class.getName(), menu(index, R.id.menu_favoritos).getComponent().getClassName());
        assertEquals(BuscaActivity.class.getName(), menu(index, R.id.menu_search).getComponent().getClassName());
        assertEquals(SobreBasicoActivity.class.getName(), menu(index, R.id.menu_sobre).getComponent().getClassName());
    }

    @Test
    public void aboutShowsLinkedTextsAndShares() {
        launch();
        Activity help = Robolectric.buildActivity(SobreBasicoActivity.class, menu(index, R.id.menu_sobre)).setup().get();
        assertEquals("mailto:contact@example.org https://www.example.org ", urls(help, R.id.ajuda_texto));
        // The share link's target is '#'; tapping the text opens a chooser instead.
        assertEquals("# ", urls(help, R.id.ajuda_texto_compartilhar));
        assertEquals("http://" + STORE + " ", urls(help, R.id.ajuda_texto_avaliar));
        assertEquals("https://www.example.org ", urls(help, R.id.ajuda_assinatura));
        assertTrue(shareVisible(help));
        help.findViewById(R.id.ajuda_texto_compartilhar).performClick();
        assertEquals(ACTION_CHOOSER, next(help).getAction());
    }

    @Test
    public void helpBarOpensHelpWithoutSharingWhenHidden() {
        launch();
        // Set after launch; only the help screen built afterwards needs to see it.
        AppConfig.hideSharing = true;
        index.findViewById(R.id.barra_ajuda).performClick();
        Activity help = Robolectric.buildActivity(SobreAvancadoActivity.class, next(index)).setup().get();
        assertEquals(View.GONE, help.findViewById(R.id.ajuda_texto_compartilhar).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.ajuda_texto_avaliar).getVisibility());
        assertFalse(shareVisible(help));
        assertTrue(((TextView) help.findViewById(R.id.ajuda_texto)).getText().toString().contains("contact@example.org"));
    }

    @Test
    public void promptsFromTenthLaunchAndRateOptsOut() {
        // From 8 stored launches this launch makes 9 and shows nothing; the tenth, next, shows the
        // prompt.
        rta.edit().putInt("fz_rta_launch_times", 8).apply();
        assertNull(launch());
        assertEquals(9, rta.getInt("fz_rta_launch_times", 0));
        assertNotEquals(0, rta.getLong("fz_rta_last_date", 0));
        tap(launch(), BUTTON_POSITIVE);
        assertEquals("https://" + STORE, next(index).getDataString());
        // Rating records an opt-out, so the following launch shows no prompt.
        assertTrue(rta.getBoolean("rta_opt_out", false));
        assertNull(launch());
    }

    @Test
    public void promptsSevenDaysAfterFirstLaunchAndLaterRestartsCount() {
        // The first-launch date is set 6 days back, short of the 7 days that bring up the prompt.
        long day = 86400000L, first = new Date().getTime() - 6 * day;
        rta.edit().putLong("fz_rta_last_date", first).apply();
        assertNull(launch());
        // An existing date is kept, not replaced on each launch.
        assertEquals(first, rta.getLong("fz_rta_last_date", 0));
        rta.edit().putLong("fz_rta_last_date", first - day).apply();
        tap(launch(), BUTTON_NEGATIVE);
        // The negative button clears every stored value, so the next launch counts again from 1.
        assertTrue(rta.getAll().isEmpty());
        assertNull(launch());
        assertEquals(1, rta.getInt("fz_rta_launch_times", 0));
    }

    @Test
    public void cancelClearsAndNoOptsOut() {
        rta.edit().putInt("fz_rta_launch_times", 9).apply();
        tap(launch(), 0);
        // After cancel no new dialog appears, and the preferences are cleared.
        assertNull(rebuild());
        assertTrue(rta.getAll().isEmpty());
        rta.edit().putInt("fz_rta_launch_times", 9).apply();
        // The neutral button opts out but keeps the launch count at 10.
        tap(launch(), BUTTON_NEUTRAL);
        assertNull(rebuild());
        assertTrue(rta.getBoolean("rta_opt_out", false));
        assertEquals(10, rta.getInt("fz_rta_launch_times", 0));
    }
}
