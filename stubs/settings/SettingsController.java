// Stand-in for the outside library's settings controller: holds fixed settings set by the caller.
package settings;

public final class SettingsController implements SettingsProvider {
    public final Settings settings;

    public SettingsController(int maxEvents) {
        settings = new Settings(new Settings.SessionLimits(maxEvents));
    }

    @Override
    public Settings getSettings() {
        return settings;
    }
}
