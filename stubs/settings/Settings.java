// Stand-in for the outside library's settings data: only the per-session limits.
package settings;

public final class Settings {
    public final SessionLimits sessionLimits;

    public Settings(SessionLimits sessionLimits) {
        this.sessionLimits = sessionLimits;
    }

    public static final class SessionLimits {
        public final int maxEvents;

        public SessionLimits(int maxEvents) {
            this.maxEvents = maxEvents;
        }
    }
}
