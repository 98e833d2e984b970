/*
 * Gives the screens that share one options menu their common behaviour. onCreate makes the window
 * fullscreen and creates intentExtras and readingSettings, and most menu actions then use
 * readingSettings to read or write preferences such as book-list layout, font size, reading mode
 * and the saved reading position. A layout change relaunches the activity with its own intent and
 * finishes the current one, so the new instance reads the new value. Other menu entries open
 * screens, the share chooser, the rating helper or the privacy page. setupHelpBar looks up views,
 * so a subclass must call it after its layout is set.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.ixvivia.biblia.BuscaActivity;
import br.com.ixvivia.biblia.FavoritosActivity;
import br.com.ixvivia.biblia.SobreAvancadoActivity;
import br.com.ixvivia.biblia.SobreBasicoActivity;
import br.com.ixvivia.biblia.VersiculosActivity;
import br.com.ixvivia.bibliaost.R;

import base.AppServices;
import base.BaseActivity;

import app.bible.RateAppHelper;

/**
 * Base for screens that share the options menu. Every menu action reads or writes preferences
 * through readingSettings, so subclasses must call super.onCreate before using it.
 */
public abstract class BaseMenuActivity extends BaseActivity {

    /**
     * Set by setupHelpBar; stays null until then, or when the layout has no barra_ajuda view.
     */
    public TextView txtBarraAjuda;
    public IntentExtras intentExtras;
    public AppServices readingSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass setup runs first, before the window flags are changed and the helpers are
        // built.
        super.onCreate(savedInstanceState);

        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both helpers are created only here, so a subclass that reads them before calling
        // super.onCreate gets null.
        intentExtras = new IntentExtras(this);
        readingSettings = new AppServices(this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // Any exception from an action is caught and dropped, so a failed action leaves the screen
        // as it is and the method still reaches the superclass call below.
        try {
            if (id == R.id.menu_sobre) {
                Intent i = new Intent(this, SobreBasicoActivity.class);
                this.startActivity(i);
            } else if (id == R.id.menu_gridview) {
                // The value is saved first, and then the same intent is started again, so the new
                // instance builds its book list from the updated view_livros; finish removes the
                // old instance from the back stack.
                readingSettings.preferences.preferences.edit().putString("view_livros", "grid").apply();
                this.startActivity(this.getIntent());
                this.finish();
            } else if (id == R.id.menu_listview) {
                readingSettings.preferences.preferences.edit().putString("view_livros", "list").apply();
                this.startActivity(this.getIntent());
                this.finish();
            } else if (id == R.id.menu_lista_alfabetica) {
                readingSettings.preferences.preferences.edit().putString("view_livros", "alpha").apply();
                this.startActivity(this.getIntent());
                this.finish();
            } else if (id == R.id.menu_fonte_mais) {
                increaseFontSize();
            } else if (id == R.id.menu_fonte_menos) {
                decreaseFontSize();
            } else if (id == R.id.menu_fonte_padrao) {
                resetFontSize();
            } else if (id == R.id.menu_modo_normal) {
                setReadingMode("normal");
            } else if (id == R.id.menu_modo_noturo) {
                setReadingMode("noturno");
            } else if (id == R.id.menu_search) {
                onSearchRequested();
            } else if (id == R.id.menu_continue) {
                continueReading();
            } else if (id == R.id.menu_favoritos) {
                Intent i = new Intent(this, FavoritosActivity.class);
                this.startActivity(i);
            } else if (id == R.id.menu_compartilhar) {
                shareApp();
            } else if (id == R.id.menu_avaliar) {
                RateAppHelper.rateApp(this);
            } else if (id == R.id.menu_aleatorio) {
                Intent i = new Intent(this, VersiculosActivity.class);
                this.startActivity(i);
            } else if (id == R.id.menu_privacy) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bible-app.example/privacy/"));
                this.startActivity(browserIntent);
            }
        } catch (Exception ex) { }

        // The superclass result is returned even when a branch above handled the item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The search key and the search menu entry both open BuscaActivity; returning true reports
     * that the search request was handled.
     */
    @Override
    public final boolean onSearchRequested() {
        Intent intent = new Intent(this, BuscaActivity.class);
        this.startActivity(intent);
        return true;
    }

    public final void setupHelpBar() {

        // Returns with nothing done when the current layout has no barra_ajuda view.
        txtBarraAjuda = (TextView) this.findViewById(R.id.barra_ajuda);
        if (txtBarraAjuda != null) {
            LinearLayout layoutDoacao = (LinearLayout) this.findViewById(R.id.include_barra_doacao);

            // Reads the default shared preferences directly rather than through readingSettings.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The donation bar is shown only when the help-bar flag is true, the bar is in the
            // layout and the easter-egg flag is false; both flags default to false. This code only
            // ever shows the bar, so otherwise it keeps the visibility set by its layout.
            if (prefs.getBoolean("CONFIG_EXIBIR_BARRA_AJUDA", false) && layoutDoacao != null && !prefs.getBoolean("CONFIG_EASTER_EGG", false)) {
                layoutDoacao.setVisibility(View.VISIBLE);
            }

            txtBarraAjuda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), SobreAvancadoActivity.class);
                    startActivity(i);
                }
            });
        }

    }

    /**
     * Reads the current size through getFontSize and stores it plus 2 under font_size; for
     * example, 16 becomes 18.
     */
    public void increaseFontSize() {
        int tamanhoFonteAtual = this.readingSettings.getFontSize();
        int novoTamanho = tamanhoFonteAtual + 2;

        this.readingSettings.preferences.preferences.edit().putInt("font_size", novoTamanho).apply();

    }

    /**
     * Shares the app name, a newline and a store link built from the package name as it stands, in
     * a chooser titled with the compartilhar string.
     */
    public final void shareApp() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        String text = getString(R.string.app_name) + "\n";
        text += "https://play.google.com/store/apps/details?id=" + this.getPackageName();

        sendIntent.putExtra(Intent.EXTRA_TEXT, text);

        this.startActivity(Intent.createChooser(sendIntent, getString(R.string.compartilhar)));
    }

    /**
     * Stores the current size minus 2, so a size of 16 becomes 14.
     */
    public void decreaseFontSize() {
        int tamanhoFonteAtual = this.readingSettings.getFontSize();
        int novoTamanho = tamanhoFonteAtual - 2;

        this.readingSettings.preferences.preferences.edit().putInt("font_size", novoTamanho).apply();

    }

    /**
     * Removing the key, rather than writing a number, lets getFontSize fall back to its own
     * default size.
     */
    public void resetFontSize() {
        this.readingSettings.preferences.preferences.edit().remove("font_size").apply();
    }

    /**
     * Stores the given string under modo; the menu passes either "normal" or "noturno".
     */
    public void setReadingMode(String tipo) {

        this.readingSettings.preferences.preferences.edit().putString("modo", tipo).apply();

    }

    public final void continueReading() {
        // onde_parei defaults to 0, and 0 is treated as no saved position.
        int pagina = this.readingSettings.preferences.preferences.getInt("onde_parei", 0);

        if (pagina == 0) {
            Toast.makeText(this, R.string.texto_continuar_erro, Toast.LENGTH_LONG).show();
        } else {
            // A saved position is passed on as the pagina extra; for example, a saved 42 opens
            // VersiculosActivity with pagina 42.
            Intent intent = new Intent(this, VersiculosActivity.class);
            Bundle b = new Bundle();
            b.putInt("pagina", pagina);
            intent.putExtras(b);
            this.startActivity(intent);
        }

    }

}
