/*
 * Renders each saved Favorite as a row with its title, a book-and-chapter reference, a short date
 * and time, and a color strip. All text sizes derive from one font size, read from the default
 * shared preferences when the adapter is built. Each row carries its position and its Favorite as
 * view tags.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.ixvivia.bibliaost.R;

import app.bible.db.Favorite;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Adaptador para a exibição dos favoritos salvos.
 *
 */
public final class FavoritesAdapter extends BaseAdapter {

    /**
     * Contexto da aplicação.
     */
    public final Context context;

    /**
     * Tamanho da fonte que deve ser utilizada.
     */
    public final int fontSize;

    /**
     * Lista de favoritos a ser exibida.
     */
    public final ArrayList<Favorite> items;

    public FavoritesAdapter(final Context context, final ArrayList<Favorite> items) {
        this.context = context;
        this.items = items;
        // font_size is read only once here, so a later change appears only in a new adapter. 20 is
        // used when the key is absent.
        this.fontSize = PreferenceManager.getDefaultSharedPreferences(context).getInt("font_size", 20);
    }

    @Override
    public int getCount() {
        return this.items.size();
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
        // A new row is inflated on every call, and oldView is ignored.
        final View v = ((Activity) this.context).getLayoutInflater()
                                                .inflate(R.layout.text_favoritos, null);
        final LinearLayout    cor = (LinearLayout) v.findViewById(R.id.favorito_cor);
        final ImageView apagar = (ImageView) v.findViewById(R.id.favorito_apagar);
        final TextView titulo = (TextView) v.findViewById(R.id.favorito_titulo),
                       ref = (TextView) v.findViewById(R.id.favorito_referencia),
                       date = (TextView) v.findViewById(R.id.favorito_data);

        /* Definindo os textos */
        titulo.setText(this.items.get(position).title);
        // With the default size of 20, the title is 20, the reference 16 and the date 14.
        titulo.setTextSize(this.fontSize);
        ref.setText(this.items.get(position).bookTitle + ", " + this.items.get(position).chapter);
        ref.setTextSize((this.fontSize - 4));

        // The date field holds epoch milliseconds and is formatted with the SHORT date and time
        // styles of the default locale.
        final Date d = new Date(this.items.get(position).date);
        date.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(d));
        date.setTextSize((this.fontSize - 6));

        /* COR */
        cor.setBackgroundResource(ColorPickerAdapter.COLORS[this.items.get(position).color]);
        // The color field, used just above as an index into ColorPickerAdapter.COLORS, must be
        // from 0 to 7. The delete icon is tagged with the row position and the row with its
        // Favorite, so a listener can read either back through getTag.
        apagar.setTag(position);
        v.setTag(this.items.get(position));

        return v;
    }

}
