package config;

/**
 * Switches for the parts of the screens that a build may leave out.
 */
public final class AppConfig {
    public static Boolean messagesEnabled = true;
    /**
     * These are not final: tests switch them at run time and reset them in setUp.
     */
    public static boolean hideSharing = false;
    public static boolean showCopyright = true;
}
