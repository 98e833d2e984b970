package base;

import android.app.Activity;

/**
 * Base of every screen that shares the options menu.
 */
public class BaseActivity extends Activity {
}
