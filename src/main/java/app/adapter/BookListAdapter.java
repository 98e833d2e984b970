/*
 * Fills a list with one row per Book, showing its trimmed title and an abbreviation badge that may
 * carry the book's numeral. When useColors is on, it tints the badge text and its box by the row's
 * position. Each getView call reads the book at that position from the shared books list. The
 * color band for a position depends on whether the list holds more than 66 books, so the same
 * color group falls at different positions in the two cases.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.ixvivia.bibliaost.R;

import app.bible.db.Book;

import java.util.ArrayList;

/**
 * Adaptador para exibição de uma lista de livros.
 */
public final class BookListAdapter extends BaseAdapter {

    /**
     * Contexto da aplicação.
     */
    public final Context context;

    /**
     * Lista de livros sendo adaptados.
     */
    public final ArrayList<Book> books;
    /**
     * Se deve utilizar cores ou não.
     */
    public Boolean useColors = Boolean.TRUE;

    /**
     * Cria um novo adaptador para exibição de uma lista de livros.
     *
     * @param context   contexto da aplicação
     * @param books     lista de livros que deve ser exibida
     * @param useColors se deve ser utilizado ou não cores associadas aos grupos de livros
     */
    public BookListAdapter(final Context context, final ArrayList<Book> books,
                           final Boolean useColors) {
        // useColors must not be null, because getView unboxes it when deciding whether to tint the
        // row.
        this.context = context;
        this.books = books;
        this.useColors = useColors;
    }

    @Override
    public int getCount() {
        return this.books.size();
    }

    /**
     * getItem and getItemId both return the position, so the object from getItem is an Integer,
     * not the Book.
     */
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
        // oldView is never reused. Every call inflates a fresh row, which is why the ViewHolder
        // and InflateParams lint warnings are suppressed.
        final View v = ((Activity) this.context).getLayoutInflater()
                                                .inflate(R.layout.text_livros_listview, null);
        final TextView livroTxt, siglaTxt;
        final LinearLayout boxSigla;

        livroTxt   = (TextView)       v.findViewById(R.id.livro_txt);
        siglaTxt   = (TextView)       v.findViewById(R.id.livro_sigla);
        boxSigla   = (LinearLayout)   v.findViewById(R.id.box_sigla);

        // numeral becomes an empty string when the book's numeral is zero or negative, so
        // unnumbered books get no prefix.
        String title = this.books.get(position).title.trim(),
                     abbreviation = this.books.get(position).abbreviation.trim(),
                     numeral = (this.books.get(position).numeral.intValue() > 0 ? this.books.get(position).numeral.toString() : "");

        // An empty abbreviation hides the badge and skips the numeral prefix. Otherwise a numeral
        // of 1 with abbreviation Co gives the badge text 1 Co.
        if (abbreviation.equals("")) {
            siglaTxt.setVisibility(View.GONE);
        } else if (this.books.get(position).numeral.intValue() > 0) {
            abbreviation = numeral + " " + abbreviation;
        }

        livroTxt.setText(title);
        siglaTxt.setText(abbreviation);

        if (useColors) {
            final Resources r = this.context.getResources();
            int c = 0;

            // c starts at 0, and each branch picks a color resource by inclusive upper bounds.
            // Above 66 books the ranges are wider: with 73 books position 50 maps to livro_cor_7,
            // while with 66 books livro_cor_7 is position 43.
            if (getCount() > 66) {
                if (position > 4) {
                    if (position <= 20) {
                        c = R.color.livro_cor_2;
                    } else if (position <= 27) {
                        c = R.color.livro_cor_3;
                    } else if (position <= 33) {
                        c = R.color.livro_cor_4;
                    } else if (position <= 45) {
                        c = R.color.livro_cor_5;
                    } else if (position <= 49) {
                        c = R.color.livro_cor_6;
                    } else if (position <= 50) {
                        c = R.color.livro_cor_7;
                    } else if (position <= 63) {
                        c = R.color.livro_cor_8;
                    } else if (position <= 71) {
                        c = R.color.livro_cor_9;
                    } else if (position <= 74) {
                        c = R.color.livro_cor_a;
                    }
                } else {
                    /* Pentateuco */
                    c = R.color.livro_cor_1;
                }
            } else {
                // Here the ranges run up to position 65, which covers every row of a 66-book list.
                // In the branch above they run up to position 74.
                if (position > 4) {
                    if (position <= 16) {
                        c = R.color.livro_cor_2;
                    } else if (position <= 21) {
                        c = R.color.livro_cor_3;
                    } else if (position <= 26) {
                        c = R.color.livro_cor_4;
                    } else if (position <= 38) {
                        c = R.color.livro_cor_5;
                    } else if (position <= 42) {
                        c = R.color.livro_cor_6;
                    } else if (position <= 43) {
                        c = R.color.livro_cor_7;
                    } else if (position <= 56) {
                        c = R.color.livro_cor_8;
                    } else if (position <= 64) {
                        c = R.color.livro_cor_9;
                    } else if (position <= 65) {
                        c = R.color.livro_cor_a;
                    }
                } else {
                    c = R.color.livro_cor_1;
                }
            }

            // getColor reads the resource chosen above. The box background comes from
            // BookBackgrounds with the same count and position arguments that BookGridAdapter
            // uses. Neither is set when useColors is false.
            siglaTxt.setTextColor(r.getColor(c));
            boxSigla.setBackgroundResource(BookBackgrounds.backgroundFor(getCount(), position));
        }

        return v;
    }

}
