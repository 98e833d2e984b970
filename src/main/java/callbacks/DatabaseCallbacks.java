package callbacks;

/**
 * Kept by CursorUtils; nothing is called on it.
 */
public final class DatabaseCallbacks {
    public final int flags;

    /**
     * The flags are fixed at construction and never read in this class.
     */
    public DatabaseCallbacks(int flags) {
        this.flags = flags;
    }
}
