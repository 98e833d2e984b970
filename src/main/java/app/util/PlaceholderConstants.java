/*
 * Holds one integer constant, zero, and compiles a regular expression when the class loads.
 */
package app.util;

import java.util.regex.Pattern;

public final class PlaceholderConstants {

    public static final int INITIAL_VALUE = 0;

    static {
        Pattern.compile("\\$\\{(.*?)\\}");
    }
}
