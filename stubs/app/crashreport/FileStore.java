// Stand-in for the outside library's crash report file store: report and session folders under one root.
package app.crashreport;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FileStore {
    public final File priorityReportsDir;
    public final File nativeReportsDir;
    public final File reportsDir;
    public final File sessionsDir;

    public FileStore(File root) {
        priorityReportsDir = makeDir(new File(root, "priority-reports"));
        nativeReportsDir = makeDir(new File(root, "native-reports"));
        reportsDir = makeDir(new File(root, "reports"));
        sessionsDir = makeDir(new File(root, "sessions"));
    }

    private static File makeDir(File dir) {
        dir.mkdirs();
        return dir;
    }

    public static List<File> toList(File[] files) {
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    public File getSessionFile(String sessionId, String fileName) {
        return new File(makeDir(new File(sessionsDir, sessionId)), fileName);
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }
}
