// Stand-in for the outside library's argument checks: null checks only.
package checks;

public final class Preconditions {
    public static <T> T checkNotNull(T ref) {
        if (ref == null) {
            throw new NullPointerException();
        }
        return ref;
    }
}
