package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import br.com.ixvivia.biblia.VersiculosActivity;
import br.com.ixvivia.bibliaost.R;

/**
 * Adapta um seletor de cores para definir a cor do favorito.
 *
 */
public final class ColorPickerAdapter extends ArrayAdapter {

    /**
     * Cores que podem ser utilizadas (correspondentes aos recursos utilizados pela aplicação).
     */
    public static final int[] COLORS = new int[] {
        R.color.favorito_1, R.color.favorito_2, R.color.favorito_3, R.color.favorito_4,
        R.color.favorito_5, R.color.favorito_6, R.color.favorito_7, R.color.favorito_8
    };

    /**
     * Contexto da aplicação.
     */
    public final Context context;

    /**
     * Cor atualmente selecionada.
     */
    public int selected;

    public ColorPickerAdapter(final VersiculosActivity context) {
        super(context, 0);
        this.context = context;
        this.selected = 0;
    }

    @Override
    public int getCount() {
        return ColorPickerAdapter.COLORS.length;
    }

    @Override
    public View getView(final int position, final View oldView, final ViewGroup parent) {
        View view = oldView;

        if (view == null) {
            view = ((Activity) this.context).getLayoutInflater()
                                            .inflate(R.layout.dialog_favorito_cores, null);
        }
        // Set on every call, as a recycled view may come from another position.
        view.setBackgroundResource(ColorPickerAdapter.COLORS[position]);

        final ImageView livroImg = (ImageView) view.findViewById(R.id.livro_img);

        // selected is an index into COLORS.
        livroImg.setVisibility((this.selected == position ? View.VISIBLE : View.INVISIBLE));

        return view;
    }

}
