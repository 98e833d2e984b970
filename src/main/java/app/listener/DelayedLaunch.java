/*
 * Runnable that starts the given intent from the activity and then finishes that activity, so back
 * does not return to it.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the next screen and closes the splash.
 */
public final class DelayedLaunch implements Runnable {
    public final Activity activity;
    public final Intent intent;

    public DelayedLaunch(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        activity.startActivity(intent);
        activity.finish();
    }
}
