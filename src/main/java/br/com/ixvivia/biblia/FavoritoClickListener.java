/*
 * Opens the dialog for saving the selected verses as a favorite. It builds a fresh color adapter,
 * connects the grid to CorClickListener and the save button to SalvarFavoritoListener, then shows
 * the dialog. Both listeners get the same adapter instance, so the color tapped in the grid is the
 * one the save handler reads.
 */
package br.com.ixvivia.biblia;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import br.com.ixvivia.bibliaost.R;

import app.adapter.ColorPickerAdapter;

public final class FavoritoClickListener implements View.OnClickListener
{
    public final VersiculosActivity activity;

    @SuppressWarnings("deprecation")
    @Override
    public final void onClick(View view)
    {
        final Dialog dialog = new Dialog(this.activity);
        dialog.setContentView(R.layout.dialog_favorito);
        dialog.setTitle(this.activity.getString(R.string.favoritos));

        ColorPickerAdapter adapter = new ColorPickerAdapter(this.activity);

        GridView colorSelector = ((GridView) dialog.findViewById(R.id.grid_favorito_cores));
        Button saveButton = (Button) dialog.findViewById(R.id.salvar_favorito);
        EditText titleInput = (EditText) dialog.findViewById(R.id.titulo_favorito);

        colorSelector.setAdapter(adapter);

        colorSelector.setOnItemClickListener(new CorClickListener(adapter));

        // Passing this listener rather than the activity lets the save handler reach the activity
        // through the activity field.
        saveButton.setOnClickListener(new SalvarFavoritoListener(this, titleInput, dialog, adapter));

        dialog.show();
    }

    public FavoritoClickListener(VersiculosActivity activity)
    {
        this.activity = activity;
    }
}
