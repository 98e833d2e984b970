/*
 * Turns a tap on a book into the launch of the chapters screen, which gets the book's id and title
 * as extras.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.bible.db.Book;

import br.com.ixvivia.biblia.CapitulosActivity;
import br.com.ixvivia.biblia.LivrosActivity;

/**
 * A tap on a book, in the grid or in either list, opens its chapters.
 */
public final class BookGridClickListener implements AdapterView.OnItemClickListener {
    public final LivrosActivity activity;

    public BookGridClickListener(LivrosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position indexes the activity's mBooks directly, so the rows on screen must be
        // in that list's order.
        Book book = activity.mBooks.get(position);
        Intent intent = new Intent(activity, CapitulosActivity.class);
        intent.putExtra("id_livro", book.bookId.intValue());
        intent.putExtra("titulo", book.title);
        activity.startActivity(intent);
    }
}
