// Stand-in for the outside library's file filters: 1 = session event files, 2 (or other) = non-event files.
package filters;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {
    public final int kind;

    public ReportFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("event") == (kind == 1);
    }
}
