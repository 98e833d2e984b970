/*
 * Records which swatch in the color grid was tapped, storing its position in the adapter so it can
 * be redrawn and read later.
 */
package br.com.ixvivia.biblia;

import android.view.View;
import android.widget.AdapterView;

import app.adapter.ColorPickerAdapter;

public final class CorClickListener implements AdapterView.OnItemClickListener
{
    public final ColorPickerAdapter adapter;

    @SuppressWarnings("deprecation")
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // This position is the color value saved with a favorite when the save button is pressed.
        adapter.selected = position;
        adapter.notifyDataSetChanged();
    }

    public CorClickListener(ColorPickerAdapter adapter)
    {
        this.adapter = adapter;
    }
}
