package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.ixvivia.bibliaost.R;

import app.bible.db.Book;

import java.util.ArrayList;

/**
 * Adaptador para a exibição de livros para o usuário.
 */
public final class BookGridAdapter extends BaseAdapter {

    /**
     * Contexto da aplicação.
     */
    public final Context context;

    /**
     * Lista de livros que deve ser exibida pelo adaptador.
     */
    public final ArrayList<Book> books;

    /**
     * Cria um novo adaptador para exibição de livros para o usuário.
     */
    public BookGridAdapter(final Context context, final ArrayList<Book> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return this.books.size();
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
        final View v = ((Activity) this.context).getLayoutInflater()
                                                .inflate(R.layout.text_livros_gridview, null);
        TextView livroTxt, siglaTxt, numeralTxt;

        // Background depends on the list size and the position; BookListAdapter takes it the same
        // way.
        v.setBackgroundResource(BookBackgrounds.backgroundFor(getCount(), position));

        livroTxt   = (TextView) v.findViewById(R.id.livro_txt);
        siglaTxt   = (TextView) v.findViewById(R.id.livro_sigla);
        numeralTxt = (TextView) v.findViewById(R.id.livro_numeral);

        // A numeral of zero or less yields an empty string, so books without a numeral show none.
        String title = this.books.get(position).title.trim(),
                     numeral = (this.books.get(position).numeral.intValue() > 0 ? this.books.get(position).numeral.toString() : ""),
                     abbreviation = this.books.get(position).abbreviation.trim();

        // With no abbreviation, the title minus its numeral is shown large in the abbreviation
        // slot and the title view is hidden, e.g. title "2 Reis", numeral 2 gives "Reis".
        if (abbreviation.equals("")) {
            abbreviation = title.replace(numeral, "").trim();
            siglaTxt.setTypeface(Typeface.DEFAULT);
            siglaTxt.setTextSize(46);
            livroTxt.setVisibility(View.GONE);
        }

        livroTxt.setText(title);
        siglaTxt.setText(abbreviation);
        numeralTxt.setText(numeral);

        return v;
    }

}
