package app.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.bible.db.Verse;

import br.com.ixvivia.biblia.BuscaResultadoActivity;
import br.com.ixvivia.biblia.VersiculosActivity;

/**
 * A tap on a result opens its chapter at that verse; "busca" makes back return to the results.
 */
public final class SearchResultClickListener implements AdapterView.OnItemClickListener {
    public final BuscaResultadoActivity activity;

    public SearchResultClickListener(BuscaResultadoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows map one to one onto mVerses. A tap on John 1:2 opens the reader with startVerse 1.
        Verse verse = activity.mVerses.get(position);
        Intent intent = new Intent(activity, VersiculosActivity.class);
        intent.putExtra("id_livro", verse.bookId.intValue());
        // The chapter is unboxed, so a null chapter throws here.
        intent.putExtra("capitulo", verse.chapter.intValue());
        intent.putExtra("titulo", verse.bookTitle);
        // The reading screen takes a list position, counted from 0.
        intent.putExtra("versiculo", verse.number - 1);
        intent.putExtra("busca", true);
        activity.startActivity(intent);
    }
}
