/*
 * Gets the current process name by reading /proc/<pid>/cmdline. Both the pid and the name are kept
 * in static fields, so after one successful read every call returns the stored name. If the pid is
 * not positive or the read throws an IOException, it returns null, and because the name is still
 * null the next call tries again.
 */
package app.util;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

import checks.Preconditions;

public final class ProcessName {
    @Nullable
    public static String cachedName;

    public static int cachedPid;

    public static String getProcessName() {
        int pid;
        if (cachedName == null) {
            // A pid of 0 means it has not been fetched yet.
            if (cachedPid == 0) {
                cachedPid = android.os.Process.myPid();
            }
            pid = cachedPid;
            BufferedReader reader = null;
            if (pid > 0) {
                try {
                    String cmdlineFile = "/proc/" + pid + "/cmdline";
                    // Disk reads are allowed only while the file is opened; the finally block
                    // restores the previous policy even if the open fails.
                    StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        reader = new BufferedReader(new FileReader(cmdlineFile));
                    } finally {
                        StrictMode.setThreadPolicy(oldPolicy);
                    }
                    String line = reader.readLine();
                    Preconditions.checkNotNull(line);
                    // cmdline holds the arguments separated by NULs; the name is the first one,
                    // trimmed of whitespace.
                    cachedName = line.split("\0")[0].trim();
                } catch (IOException e) {
                } finally {
                    // Runs after both success and failure; the reader is still null if the file
                    // could not be opened.
                    IoUtils.closeQuietly(reader);
                }
            }
        }
        return cachedName;
    }
}
