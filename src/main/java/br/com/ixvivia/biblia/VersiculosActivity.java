/*
 * Shows one page or chapter of verses in a list and lets the user select verses to share, copy,
 * save as a favorite or clear. onCreate reads the extras and queries verses by page, by book and
 * chapter, or from a random page. It then takes the page, book, chapter and title from the first
 * verse, records the page as the reading position and wires the list, buttons and listeners. The
 * static selectedVerses list holds positions into verses and is shared with the favorite listeners
 * and buildShareText. Previous and next start this activity again for the adjacent page and finish
 * the current one.
 */
package br.com.ixvivia.biblia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.ixvivia.bibliaost.R;

import app.adapter.VersesAdapter;
import app.bible.db.Verse;
import app.bible.db.VerseQuery;
import app.ui.BaseMenuActivity;

import base.AppServices;

import java.util.ArrayList;

import config.AppConfig;
import common.ItemClickListener;

public class VersiculosActivity extends BaseMenuActivity
{
    /**
     * Static, so it outlives any one instance. onCreate clears it, so a new page starts with
     * nothing selected.
     */
    public static final ArrayList<Integer> selectedVerses = new ArrayList<>();

    public VersesAdapter versesAdapter;
    public VerseQuery verseQuery;
    public ListView versesList;
    public TextView footerText;
    public Menu menu;

    public Button bookButton, chapterButton;
    public ImageButton nextButton, prevButton, shareButton, copyButton, favoriteButton, clearButton;

    public Boolean searchMode = false;
    /**
     * page, bookId and chapter start from the extras, but are overwritten from the first loaded
     * verse when the query returns rows.
     */
    public int bookId, chapter, page, startVerse = 0;
    public final ArrayList<Verse> verses = new ArrayList<>();
    public String bookTitle = "";
    public LinearLayout menuOptions, menuTop;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_versiculos);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.readingSettings = new AppServices(this);

        bookId = this.intentExtras.getBookId();
        // Each optional extra falls back to 0, an empty string or false when absent.
        chapter = this.intentExtras.intent.hasExtra("capitulo") ? this.intentExtras.extras.getInt("capitulo") : 0;
        bookTitle = this.intentExtras.intent.hasExtra("titulo") ? this.intentExtras.extras.getString("titulo") : "";
        page = this.intentExtras.intent.hasExtra("pagina") ? this.intentExtras.extras.getInt("pagina") : 0;
        startVerse = this.intentExtras.intent.hasExtra("versiculo") ? this.intentExtras.extras.getInt("versiculo") : 0;
        searchMode = this.intentExtras.intent.hasExtra("busca") ? this.intentExtras.extras.getBoolean("busca") : false;

        VersiculosActivity.selectedVerses.clear();

        verses.clear();

        this.verseQuery = new VerseQuery(this);

        // Page takes precedence: when page is above 0, book and chapter are ignored. Book and
        // chapter are used only when both are positive. With neither, SQL picks one random
        // distinct page. For example, pagina 0, id_livro 3 and capitulo 2 load book 3, chapter 2.
        if (page > 0)
            verses.addAll(verseQuery.searchVerses("v.pagina = '" + page + "'"));
        else if (bookId > 0 && chapter > 0)
            verses.addAll(verseQuery.searchVerses("v.id_livro = '" + bookId + "' AND v.capitulo = '" + chapter + "'"));
        else
            verses.addAll(verseQuery.searchVerses("v.pagina = (SELECT DISTINCT(v2.pagina) FROM versiculo v2 ORDER BY RANDOM() LIMIT 1)"));

        // On an empty result the fields keep their extra values, and the adapter is built over an
        // empty list.
        if (verses.size() > 0)
        {
            Verse firstVerse = verses.get(0);

            page = firstVerse.page;
            bookId = firstVerse.bookId;
            chapter = firstVerse.chapter;
            bookTitle = firstVerse.bookTitle;
        }

        // Saves the page under onde_parei as the reading position. For a random or chapter query
        // this is the page of the first verse actually loaded.
        readingSettings.preferences.preferences.edit().putInt("onde_parei", page).apply();

        versesAdapter = new VersesAdapter(this, verses, readingSettings, bookId, chapter);
        versesList = findViewById(R.id.versiculos);
        versesList.setAdapter(versesAdapter);
        // startVerse is a list position; 0 keeps the list at the top.
        versesList.setSelection(startVerse);

        if (AppConfig.showCopyright)
        {
            // Inflated with the list as parent but not attached, so addFooterView below can attach
            // it.
            View footerView = this.getLayoutInflater().inflate(R.layout.text_direitos, versesList, false);
            footerText = footerView.findViewById(R.id.direitos);
            footerText.setMovementMethod(LinkMovementMethod.getInstance());

            // $link in the resource text becomes an anchor whose label and http target are both
            // the direitos_link string. The LinkMovementMethod set above makes it tappable.
            String text = getString(R.string.direitos).replace("$link", "<a href='http://" + getString(R.string.direitos_link) + "'>" + getString(R.string.direitos_link) + "</a>");

            @SuppressWarnings("deprecation")
            Spanned footerHtml = Html.fromHtml(text);

            footerText.setText(footerHtml);

            versesList.addFooterView(footerView);
        }

        // Must run after footerText is assigned, because applyTheme colors the footer only when
        // footerText is non-null.
        applyTheme();

        versesList.setOnItemClickListener(new ItemClickListener(this));

        menuOptions = findViewById(R.id.menu_opcoes);
        menuTop = findViewById(R.id.menu_topo_versiculos);

        bookButton              = findViewById(R.id.btn_livro);
        chapterButton           = findViewById(R.id.btn_capitulos);
        nextButton              = findViewById(R.id.btn_avancar);
        prevButton              = findViewById(R.id.btn_voltar);
        shareButton             = findViewById(R.id.opcao_compartilhar);
        copyButton              = findViewById(R.id.opcao_copiar);
        favoriteButton          = findViewById(R.id.opcao_favoritar);
        clearButton             = findViewById(R.id.opcao_limpar);

        bookButton.setText(bookTitle);
        chapterButton.setText(String.valueOf(chapter));
        bookButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                // Stores LivrosActivity under back_stack before finishing. The chapter button
                // below finishes without it, and outside search mode the back key acts as a
                // chapter-button tap.
                VersiculosActivity.this.readingSettings.preferences.preferences.edit().putString("back_stack", "LivrosActivity").apply();
                finish();
            }
        });

        chapterButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                finish();
            }
        });

        // Page 1 has no previous page, so the button is disabled and gets no listener.
        if (page > 1)
        {
            prevButton.setEnabled(true);
            prevButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View v)
                {
                    // Starts this activity with page - 1. Because page wins in onCreate, the book
                    // and chapter extras are only fallbacks, replaced by the first verse of that
                    // page.
                    Intent intent = new Intent(getApplicationContext(), VersiculosActivity.class);
                    Bundle b = new Bundle();

                    b.putInt("id_livro", bookId);
                    b.putString("titulo", bookTitle);
                    b.putInt("capitulo", chapter);
                    b.putInt("pagina", page - 1);

                    intent.putExtras(b);

                    startActivity(intent);
                    finish();
                }
            });
        }
        else
        {
            prevButton.setEnabled(false);
        }

        // 1189 is the last page
        if (page < 1189)
        {
            nextButton.setEnabled(true);
            nextButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View v)
                {
                    Intent intent = new Intent(getApplicationContext(), VersiculosActivity.class);
                    Bundle b = new Bundle();

                    b.putInt("id_livro", bookId);
                    b.putString("titulo", bookTitle);
                    b.putInt("capitulo", chapter);
                    b.putInt("pagina", page + 1);

                    intent.putExtras(b);

                    startActivity(intent);
                    // Finishing after startActivity replaces the current page instead of stacking
                    // one instance per step.
                    finish();
                }
            });
        }
        else
        {
            nextButton.setEnabled(false);
        }

        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                // Share and copy both build their text from the current selection. With nothing
                // selected, the text is only the book and chapter reference.
                share.putExtra(Intent.EXTRA_TEXT, buildShareText(VersiculosActivity.this));
                startActivity(Intent.createChooser(share, getString(R.string.compartilhar)));
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText("versiculos", buildShareText(VersiculosActivity.this));

                clipboard.setPrimaryClip(clip);

                Toast.makeText(getApplicationContext(),getString(R.string.texto_copiado),Toast.LENGTH_SHORT).show();
            }
        });

        favoriteButton.setOnClickListener(new FavoritoClickListener(this));

        clearButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                VersiculosActivity.selectedVerses.clear();
                updateSelectionUi();
            }
        });
    }

    /**
     * Monta o texto compartilhável/copiável com os versículos selecionados.
     */
    public static String buildShareText(VersiculosActivity activity)
    {
        String texto = "";

        for (Integer indice : selectedVerses)
        {
            // Each entry is a position in activity.verses, and Html.fromHtml strips markup from
            // the stored text. Selecting the verses numbered 3 and 4 gives "3. …", "4. …" on
            // separate lines, then "(title, chapter)", in the list's order.
            Verse versiculo = activity.verses.get(indice);
            texto += versiculo.number + ". " + Html.fromHtml(versiculo.text).toString() + "\n";
        }

        return texto + "(" + activity.bookTitle + ", " + activity.chapter + ")";
    }

    public final void applyTheme()
    {
        View root = findViewById(R.id.view_versiculos);

        if (readingSettings.isNightMode())
        {
            root.setBackgroundColor(Color.DKGRAY);

            if (footerText != null)
            {
                footerText.setTextColor(getResources().getColor(R.color.texto_claro));
                footerText.setBackgroundResource(R.color.fundo_preto);
            }
        }
        else
        {
            root.setBackgroundResource(R.color.fundo_claro);

            if (footerText != null)
            {
                footerText.setTextColor(getResources().getColor(R.color.texto_escuro));
                footerText.setBackgroundResource(R.color.destaque_claro);
            }
        }
    }

    public final void updateSelectionUi()
    {
        // Redraws the rows so they reflect the current selection list before the bars switch.
        versesAdapter.notifyDataSetChanged();

        // While any verse is selected, the options bar replaces the top navigation bar and the
        // title shows the book and chapter.
        if (selectedVerses.size() > 0)
        {
            setTitle(bookTitle + ", " + chapter);

            menuOptions.setVisibility(View.VISIBLE);
            menuTop.setVisibility(View.GONE);
        }
        else
        {
            menuTop.setVisibility(View.VISIBLE);
            menuOptions.setVisibility(View.GONE);

            setTitle(R.string.app_name);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_versiculos, menu);
        return true;
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // The verse query is closed once creation finishes; verses are loaded only in onCreate.
        verseQuery.close();
    }

    @Override
    public final void onBackPressed()
    {
        // From search results, back behaves normally. Otherwise it imitates the chapter button,
        // which finishes without setting back_stack.
        if (searchMode)
            super.onBackPressed();
        else
            chapterButton.performClick();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        // Exactly one of the two mode items is visible, chosen by the current night-mode setting.
        MenuItem modo_noturno = menu.findItem(R.id.menu_modo_noturo);
        modo_noturno.setVisible(!this.readingSettings.isNightMode());

        MenuItem modo_normal = menu.findItem(R.id.menu_modo_normal);
        modo_normal.setVisible(this.readingSettings.isNightMode());

        // The first menu passed in is kept so setReadingMode can run this method again to switch
        // the items.
        if(this.menu == null)
            this.menu = menu;

        return true;
    }

    @Override
    public final void increaseFontSize()
    {
        // Each font change calls refreshSettings afterwards, so the adapter rereads the settings
        // the base class just changed.
        super.increaseFontSize();
        versesAdapter.refreshSettings();
    }

    @Override
    public final void decreaseFontSize()
    {
        super.decreaseFontSize();
        versesAdapter.refreshSettings();
    }

    @Override
    public final void resetFontSize()
    {
        super.resetFontSize();
        versesAdapter.refreshSettings();
    }

    @Override
    public final void setReadingMode(String mode)
    {
        // After the base class switches modes, backgrounds are recolored, the menu items swapped
        // and the adapter refreshed, in that order.
        super.setReadingMode(mode);
        applyTheme();
        onPrepareOptionsMenu(this.menu);
        versesAdapter.refreshSettings();
    }
}
