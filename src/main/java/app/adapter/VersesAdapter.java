/*
 * Builds one row per verse of a chapter, plus an optional trailing message row with a close
 * button. The constructor reads night mode and font size from AppServices and decides whether the
 * message shows. loadBookmarkColors then maps each verse position to the color of the favorite
 * covering it. getView draws verse text, headings, night colors, the selection highlight from
 * VersiculosActivity.selectedVerses and the bookmark strip. DismissMessageListener and
 * refreshSettings change fields here and call notifyDataSetChanged to redraw.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.ixvivia.biblia.VersiculosActivity;
import br.com.ixvivia.bibliaost.R;

import config.AppConfig;
import base.AppServices;
import app.bible.db.Favorite;
import app.bible.db.FavoriteQuery;
import app.bible.db.Verse;
import app.bible.AppContextHolder;

import java.util.ArrayList;

/**
 * Adaptador de versículos para o layout de capítulos da aplicação.
 */
public final class VersesAdapter extends BaseAdapter {

    /**
     * Fonte das configurações de exibição.
     */
    public final AppServices source;
    /**
     * Contexto de execução.
     *
     * @see AppContextHolder
     */
    public final Context context;

    /**
     * ID do livro.
     */
    public final int bookId;

    /**
     * Capítulo atual.
     */
    public final int chapter;

    /**
     * Versículos do capítulo que devem ser exibidos.
     */
    public final ArrayList<Verse> verses;

    /**
     * Cores de todos os versículos.
     */
    public final ArrayList<Integer> colors = new ArrayList<Integer>(999);
    /**
     * Se a mensagem deve ser exibida ao final da lista.
     */
    public Boolean showMessage;
    /**
     * Lista de favoritos.
     */
    public ArrayList<Favorite> bookmarks;
    /**
     * Se está ativado o modo noturno.
     */
    public Boolean nightMode;
    /**
     * Tamanho da fonte que deve ser utilizada.
     */
    public int fontSize;

    /**
     * Adapta os versículos para ser exibido para o usuário.
     *
     * @param context context
     * @param verses  versículos
     * @param source  fonte das configurações de exibição
     */
    public VersesAdapter(final Context context, final ArrayList<Verse> verses,
                         final AppServices source, final int bookId, final int chapter) {
        // The static AppContextHolder.appContext is overwritten with this context, and the
        // preference lookup just below reads through it.
        this.context = context;
        this.verses = verses;
        AppContextHolder.appContext = context;

        // The message shows only when three things hold: messages are enabled in AppConfig, more
        // than 1296000000 ms have passed since the time stored under data_ultima_mensagem, and
        // CONFIG_EASTER_EGG is off. With no stored time, the default 0 makes the time test pass.
        // DismissMessageListener writes that key to restart the wait.
        this.showMessage = (AppConfig.messagesEnabled.booleanValue()
                            && (PreferenceManager.getDefaultSharedPreferences(AppContextHolder.appContext).getLong("data_ultima_mensagem", 0) + 1296000000) < System.currentTimeMillis())
                           && !source.preferences.preferences.getBoolean("CONFIG_EASTER_EGG", false);
        this.source = source;
        this.nightMode = source.isNightMode();
        this.fontSize = source.getFontSize();

        // bookId, chapter and verses must all be set before loadBookmarkColors runs, because its
        // query and list sizing use them.
        this.bookId = bookId;
        this.chapter = chapter;

        loadBookmarkColors();
    }

    /**
     * Rebuilds colors so that index i holds the bookmark color resource for verse position i, or 0
     * when no favorite covers that verse.
     */
    public void loadBookmarkColors() {
        this.colors.clear();

        final FavoriteQuery f = new FavoriteQuery(this.context);

        // Favorites are read oldest first, so when two cover the same verse, the later one's color
        // wins.
        f.orderBy = "data ASC";
        f.where = "f.id_livro = " + this.bookId + " AND f.capitulo = " + this.chapter;

        this.bookmarks = f.listFavorites();
        f.close();

        /* Cores dos versículos */
        for (int i = 0; i < this.verses.size(); i++) {
            this.colors.add(Integer.valueOf(0));
        }

        if (this.bookmarks.size() > 0) {
            // The regex strips brackets, whitespace and plus signs, and runs of commas are then
            // collapsed, so "[3, 5,,7]" becomes 3,5,7. Each piece must parse as an int within the
            // verse positions, or parseInt or remove throws.
            final String regex = "[\\[\\]\\s+]";

            for (int i = 0, j; i < this.bookmarks.size(); i++) {
                final String[] versesId = this.bookmarks.get(i)
                                                        .verses
                                                        .replaceAll(regex, "")
                                                        .replaceAll(",{2,}", ",")
                                                        .split(",");

                for (j = 0; j < versesId.length; j++) {
                    final int id = Integer.parseInt(versesId[j]);

                    // id is an int, so remove(int) drops the element at that index and add
                    // reinserts the color there, keeping the list the same size as verses.
                    this.colors.remove(id);
                    this.colors.add(
                            id,
                            ColorPickerAdapter.COLORS[this.bookmarks.get(i).color]);
                }
            }
        }
    }

    /**
     * Recarrega o modo noturno e o tamanho da fonte a partir das configurações e atualiza a lista.
     */
    public void refreshSettings() {
        // Bookmarks are not reloaded here; only night mode and font size are re-read before the
        // redraw.
        this.nightMode = this.source.isNightMode();
        this.fontSize = this.source.getFontSize();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (this.showMessage ? this.verses.size() + 1 : this.verses.size());
    }

    @Override
    public Object getItem(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    @SuppressLint({ "InflateParams", "ViewHolder" })
    public View getView(final int position, final View oldView, final ViewGroup parent) {
        final Verse v;

        // A fresh verse row is inflated on every call. For the message row it is replaced below,
        // along with the text sizes set on it.
        View view = ((Activity) this.context).getLayoutInflater()
                                             .inflate(R.layout.text_versiculos, null);
        TextView versiculo, titulo, subtitulo;
        LinearLayout boxtitulo, boxFavorito;
        View marginTitulo;
        ImageView dspMsg;

        versiculo   = (TextView)       view.findViewById(R.id.versiculo_texto);
        titulo      = (TextView)       view.findViewById(R.id.titulo);
        subtitulo   = (TextView)       view.findViewById(R.id.subtitulo);
        boxtitulo   = (LinearLayout)   view.findViewById(R.id.boxtitulo);
        marginTitulo =                 view.findViewById(R.id.marginTitulo);
        boxFavorito = (LinearLayout)   view.findViewById(R.id.favorito_cor);

        versiculo.setTextSize(this.fontSize);
        titulo.setTextSize(this.fontSize + 1);
        subtitulo.setTextSize(this.fontSize - 2);

        // The message row is the last position, equal to verses.size(), so verses is never indexed
        // there. Its layout is inflated against parent without being attached.
        if (this.showMessage && ((position + 1) == getCount())) {
            view = ((Activity) this.context).getLayoutInflater()
                                            .inflate(R.layout.text_versiculos_mensagem, parent, false);

            dspMsg = (ImageView) view.findViewById(R.id.fechar_mensagem);
            dspMsg.setOnClickListener(new DismissMessageListener(this));
        } else {
            v = this.verses.get(position);

            // Verse number, text, title and subtitle pass through Html.fromHtml, so any markup in
            // them is rendered rather than shown.
            versiculo.setText(Html.fromHtml(v.number + ". " + v.text));

            if (v.title != null && v.title.length() > 0) {
                titulo.setText(Html.fromHtml(v.title));
                titulo.setVisibility(View.VISIBLE);
            } else {
                titulo.setVisibility(View.GONE);
            }

            if (v.subtitle != null && v.subtitle.length() > 0) {
                subtitulo.setText(Html.fromHtml(v.subtitle));
                subtitulo.setVisibility(View.VISIBLE);
            } else {
                subtitulo.setVisibility(View.GONE);
            }

            // With no heading, the whole title box is hidden. Otherwise the top spacer shows only
            // for rows after the first.
            if (titulo.getVisibility() == View.GONE && subtitulo.getVisibility() == View.GONE) {
                boxtitulo.setVisibility(View.GONE);
            } else {
                marginTitulo.setVisibility((position > 0 ? View.VISIBLE : View.GONE));
            }

            if (this.nightMode) {
                view.setBackgroundResource(R.color.botao);
                versiculo.setTextColor(Color.LTGRAY);
                titulo.setTextColor(Color.LTGRAY);
                subtitulo.setTextColor(Color.LTGRAY);
            }

            // Selection is checked after night mode, so its highlight replaces the night
            // background. contains compares the boxed position against the stored row positions.
            final ArrayList<Integer> versesId = VersiculosActivity.selectedVerses;
            if (versesId.size() > 0 && versesId.contains(position)) {
                if (this.nightMode) {
                    view.setBackgroundResource(R.color.destaque_escuro);
                } else {
                    view.setBackgroundResource(R.color.destaque_claro);
                }
            }

            // The size check keeps a row from reading past the end of colors. A value of 0 means
            // no bookmark and leaves the layout's own background.
            if (this.colors.size() > 0 && this.colors.size() >= (position + 1)) {
                if (this.colors.get(position).intValue() > 0) {
                    boxFavorito.setBackgroundResource(this.colors.get(position).intValue());
                }
            }
        }

        return view;
    }

}
