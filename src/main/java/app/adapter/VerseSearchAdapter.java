package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.ixvivia.bibliaost.R;

import app.bible.db.Verse;

import java.util.ArrayList;

/**
 * Adapta os versículos que atendem a uma determinada pesquisa.
 */
public final class VerseSearchAdapter extends BaseAdapter {

    /**
     * Contexto da aplicação.
     */
    public final Context context;

    /**
     * Itens a serem adaptados.
     */
    public final ArrayList<Verse> results;

    /**
     * Tamanho da fonte a ser utilizada.
     */
    public final Integer textSize;

    /**
     * Palavra que está sendo pesquisada.
     */
    public String query;

    /**
     * The query must be non-empty: getView reads its first character. It is matched as plain
     * text.
     */
    public VerseSearchAdapter(final Context context, final ArrayList<Verse> results,
                              final Integer textSize, final String query) {
        this.context = context;
        this.results = results;
        this.textSize = textSize;
        this.query = query;
    }

    @Override
    public int getCount() {
        return this.results.size();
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
    public View getView(final int position, final View oldView, final ViewGroup parent) {
        // A fresh row is inflated on every call; oldView is never reused.
        final View view = ((Activity) this.context).getLayoutInflater()
                                                   .inflate(R.layout.text_busca_lista, null);
        final TextView verseText = (TextView) view.findViewById(R.id.versiculo_texto_busca);
        final TextView reference = (TextView) view.findViewById(R.id.referencia);
        final Verse verse;

        verse = this.results.get(position);
        // Each replace reassigns this.query, so after the first row the field holds the
        // all-lowercase form; later rows start from that. Case variants are tried in order: as
        // typed, capitalised, first letter lowered, all upper, all lower. Text already wrapped can
        // be wrapped again, e.g. an all-lowercase query matches twice.
        verseText.setText(
                Html.fromHtml(
                        verse.text
                                .replace(this.query, "<b>" + this.query + "</b>")
                                .replace(this.query = Character.toUpperCase(this.query.charAt(0)) + this.query.substring(1), "<b>" + this.query + "</b>")
                                .replace(this.query = Character.toLowerCase(this.query.charAt(0)) + this.query.substring(1), "<b>" + this.query + "</b>")
                                .replace(this.query = this.query.toUpperCase(), "<b>" + this.query + "</b>")
                                .replace(this.query = this.query.toLowerCase(), "<b>" + this.query + "</b>")
                ));
        verseText.setTextSize(this.textSize);
        reference.setText("(" + verse.bookTitle + " " + verse.chapter + ":" + verse.number + ")");
        // The reference is drawn 4 units smaller than the verse, e.g. 20 gives 16.
        reference.setTextSize((this.textSize - 4));

        return view;
    }

}
