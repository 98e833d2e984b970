/*
 * Handles a cancelled rating dialog by wiping every key in the 'fz_rta' preferences file, the same
 * outcome as the "later" button.
 */
package app.bible;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class RateDialogCancelListener implements DialogInterface.OnCancelListener {

    public final Context context;

    public RateDialogCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "fz_rta",
                Context.MODE_PRIVATE
        ).edit();
        // clear() removes all keys, rta_opt_out included.
        editor.clear();
        editor.apply();
    }

}
