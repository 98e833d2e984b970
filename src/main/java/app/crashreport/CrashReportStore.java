/*
 * Writes crash-report session events as individual files and lists stored report files for
 * sending. persistEvent serializes one event, names it with a per-instance counter and writes it
 * into the session's directory. It then deletes files from that directory until the session's
 * event limit from the settings is met. Files are read and written as UTF-8 through readFile and
 * writeFile.
 */
package app.crashreport;

import app.sql.SqlUtils;

import android.util.Log;

import encoders.DataEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import filters.ReportFileFilter;

import model.SessionEvent;

import comparators.FileComparator;

import serialization.ReportSerializer;

import settings.SettingsController;
import settings.SettingsProvider;

public final class CrashReportStore {

    public static final Charset utf8 = Charset.forName("UTF-8");

    public static final int maxRetainedFiles = 15;

    public static final ReportSerializer encoderHolder = new ReportSerializer();

    public static final FileComparator fileComparator =
            new FileComparator(3);

    public static final ReportFileFilter fileFilter =
            new ReportFileFilter(2);

    public final FileStore fileStore;
    public final SettingsProvider settingsSource;

    /**
     * Shared across calls, so each event written by this instance gets a distinct number, even
     * when calls run on several threads.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);

    public CrashReportStore(FileStore fileStore, SettingsController settingsSource) {
        this.fileStore = fileStore;
        this.settingsSource = settingsSource;
    }

    public static void deleteFiles(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * Bytes are collected in full before decoding, so a multi-byte UTF-8 character split across
     * two 8192-byte reads still decodes correctly.
     */
    public static String readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (FileInputStream fis = new FileInputStream(file)) {
            int n;
            while ((n = fis.read(buffer)) > 0) {
                bos.write(buffer, 0, n);
            }
            return new String(bos.toByteArray(), utf8);
        }
    }

    public static void writeFile(File dst, String content) throws IOException {
        // FileOutputStream without append overwrites any existing file at dst.
        try (
                OutputStreamWriter outStream = new OutputStreamWriter(new FileOutputStream(dst), utf8)
        ) {
            outStream.write(content);
        }
    }

    public final ArrayList<File> listPendingFiles() {
        ArrayList<File> files = new ArrayList<>();
        // Priority and native reports are merged and sorted together, while regular reports are
        // sorted on their own and appended after them. Every priority or native file therefore
        // precedes every regular one, whatever the comparator decides.
        files.addAll(FileStore.toList(fileStore.priorityReportsDir.listFiles()));
        files.addAll(FileStore.toList(fileStore.nativeReportsDir.listFiles()));
        Collections.sort(files, fileComparator);
        List<File> reportFiles = FileStore.toList(fileStore.reportsDir.listFiles());
        Collections.sort(reportFiles, fileComparator);
        files.addAll(reportFiles);
        return files;
    }

    public final void persistEvent(SessionEvent eventInfo, String sessionId, boolean isRegularEvent) {
        int maxEvents = settingsSource.getSettings().sessionLimits.maxEvents;
        DataEncoder encoder = ReportSerializer.encoder;
        StringWriter stringWriter = new StringWriter();
        // An encoding failure is ignored, and whatever text the writer already holds is still
        // written to the file.
        try {
            encoder.encode(eventInfo, stringWriter);
        } catch (IOException ignored) {
        }
        String serialized = stringWriter.toString();
        int nextEventNumber = eventCounter.getAndIncrement();
        // Ten-digit zero padding keeps names the same width: counter value 42 becomes 0000000042,
        // joined with the "event" prefix and a "_" suffix for regular events.
        String paddedNumber = String.format(Locale.US, "%010d", nextEventNumber);
        String fileName = SqlUtils.concat(
                "event",
                paddedNumber,
                isRegularEvent ? "_" : ""
        );
        try {
            writeFile(
                    fileStore.getSessionFile(
                            sessionId,
                            fileName
                    ),
                    serialized
            );
        } catch (IOException e) {
            // A failed write is only logged, and the pruning below still runs.
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }
        ReportFileFilter filter =
                new ReportFileFilter(1);
        File writeToDir = new File(fileStore.sessionsDir, sessionId);
        // Creates the session directory, if needed, before it is listed.
        writeToDir.mkdirs();
        List<File> eventsToFlush = FileStore.toList(writeToDir.listFiles(filter));
        Collections.sort(eventsToFlush, new FileComparator(2));
        int remaining = eventsToFlush.size();
        // delete event files in sorted order until the per-session limit is met
        Iterator<File> iterator = eventsToFlush.iterator();
        while (iterator.hasNext()) {
            // Deletion stops once the count is within the limit: with maxEvents 64 and 66 files,
            // the first two in sorted order are deleted and the rest are kept.
            if (remaining <= maxEvents) {
                return;
            }
            File oldEventFile = iterator.next();
            FileStore.deleteFile(oldEventFile);
            --remaining;
        }
    }
}
