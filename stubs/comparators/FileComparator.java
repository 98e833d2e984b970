// Stand-in for the outside library's file comparators: 2 = event files by number, 3 (or other) = by name.
package comparators;

import java.io.File;
import java.util.Comparator;

public final class FileComparator implements Comparator<File> {
    public final int order;

    public FileComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(File a, File b) {
        if (order == 2) {
            return Long.compare(eventNumber(a), eventNumber(b));
        }
        return a.getName().compareTo(b.getName());
    }

    private static long eventNumber(File file) {
        return Long.parseLong(file.getName().replaceFirst("^event", "").replaceFirst("_$", ""));
    }
}
