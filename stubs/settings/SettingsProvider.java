// Stand-in for the outside library's settings source interface.
package settings;

public interface SettingsProvider {
    Settings getSettings();
}
