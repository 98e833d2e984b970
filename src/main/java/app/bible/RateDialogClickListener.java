/*
 * Records the user's answer to the rating dialog in the 'fz_rta' preferences, choosing the outcome
 * from an action code fixed at construction.
 */
package app.bible;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final Context context;

    public RateDialogClickListener(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The button index passed as which is ignored, and action alone decides: 0 opens the store
        // and sets rta_opt_out, 1 sets only rta_opt_out, and any other value clears the file.
        switch (action) {
            case 0:
                RateAppHelper.rateApp(context);

                SharedPreferences.Editor editor = context.getSharedPreferences(
                        "fz_rta",
                        Context.MODE_PRIVATE
                ).edit();
                editor.putBoolean("rta_opt_out", true);
                // apply() writes to disk in the background, so the click handler does not block on
                // storage.
                editor.apply();
                break;
            case 1:
                SharedPreferences.Editor editor1 = context.getSharedPreferences(
                        "fz_rta",
                        Context.MODE_PRIVATE
                ).edit();
                editor1.putBoolean("rta_opt_out", true);
                editor1.apply();
                break;
            default:
                SharedPreferences.Editor editor2 = context.getSharedPreferences(
                        "fz_rta",
                        Context.MODE_PRIVATE
                ).edit();
                editor2.clear();
                editor2.apply();
                break;
        }
    }

}
