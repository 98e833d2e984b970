package common;

import android.view.View;
import android.widget.AdapterView;

import br.com.ixvivia.biblia.VersiculosActivity;

/**
 * A tap on a verse selects it and a second tap unselects it. Rows past the verses (the message
 * row and the copyright footer) are not verses.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final VersiculosActivity activity;

    public ItemClickListener(VersiculosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= activity.verses.size()) {
            return;
        }
        // remove(Object) removes the boxed value. A false result means the verse was unselected,
        // so it is added.
        if (!VersiculosActivity.selectedVerses.remove(Integer.valueOf(position))) {
            VersiculosActivity.selectedVerses.add(position);
        }
        // selectedVerses is static and shared by every reading screen.
        activity.updateSelectionUi();
    }
}
