/*
 * Shows the rate-the-app prompt and opens the app's store listing. Each of the three buttons gets
 * a RateDialogClickListener with its own action code, and a cancel goes to
 * RateDialogCancelListener. Those listeners record the outcome in the 'fz_rta' preferences.
 */
package app.bible;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import br.com.ixvivia.bibliaost.R;

import java.util.Date;

public final class RateAppHelper {

    public static RatingDialogLauncher launcher;

    public static Date loadTime = new Date();

    public static int launchCount = 0;
    public static boolean shown = false;

    public static void showRatingDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.fz_rta_title);
        builder.setMessage(R.string.fz_rta_message);

        // Action codes: 0 rates and opts out, 1 opts out, and 2 clears the stored 'fz_rta' state,
        // as handled by RateDialogClickListener.
        builder.setPositiveButton(
                R.string.fz_rta_rate,
                new RateDialogClickListener(context, 0)
        );
        builder.setNeutralButton(
                R.string.fz_rta_no,
                new RateDialogClickListener(context, 1)
        );
        builder.setNegativeButton(
                R.string.fz_rta_later,
                new RateDialogClickListener(context, 2)
        );

        builder.setOnCancelListener(new RateDialogCancelListener(context));

        builder.create().show();
        // Set only after show() returns, so it marks that a dialog was displayed in this process.
        shown = true;
    }

    /**
     * Opens the app's store page. ".debug" is removed from the package name so debug builds open
     * the release store listing.
     */
    public static void rateApp(Context context) {
        context.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id="
                        + context.getPackageName().replace(".debug", ""))
        ));
    }

    public static final class RatingDialogLauncher {
    }

}
