/*
 * Dialog click listener whose handler takes no action for any button.
 */
package app.bible;

import android.content.DialogInterface;

public final class EasterEggListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

    }
}
