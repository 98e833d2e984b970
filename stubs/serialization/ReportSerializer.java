// Stand-in for the outside library's report serializer: holds the shared event encoder.
package serialization;

import encoders.DataEncoder;

public final class ReportSerializer {
    public static final DataEncoder encoder = new DataEncoder();
}
