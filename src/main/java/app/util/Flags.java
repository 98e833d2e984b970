/*
 * Holds three static Boolean fields, each starting as null.
 */
package app.util;

public final class Flags {

    public static Boolean cachedFlag = null;

    public static Boolean cachedState = null;

    public static Boolean cachedResult = null;
}
