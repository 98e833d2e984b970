/*
 * Tests CrashReportStore over a FileStore in a temporary folder: session events written as
 * numbered JSON files with the oldest trimmed, and pending report files listed, read and deleted.
 * The SettingsController gets 2, which the event test shows as the number of event files kept per
 * session.
 */
package app.crashreport;

import static app.crashreport.CrashReportStore.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import model.SessionEvent;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import settings.SettingsController;

@RunWith(RobolectricTestRunner.class)
public class CrashReportStoreTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    FileStore fs;
    CrashReportStore store;

    @Before
    public void setUp() {
        fs = new FileStore(tmp.getRoot());
        store = new CrashReportStore(fs, new SettingsController(2));
    }

    String[] sessionFiles() {
        String[] names = new File(fs.sessionsDir, "s").list();
        Arrays.sort(names);
        return names;
    }

    // Events are written as numbered files and the oldest are dropped past maxEvents.
    @Test
    public void persistEventKeepsNewestEvents() throws Exception {
        // The content holds a quote, so the expected JSON shows it escaped with a backslash.
        SessionEvent e = new SessionEvent(7, "crash", "a\"b");
        store.persistEvent(e, "s", true);
        // A true third argument adds a trailing underscore to the name; numbering starts at 0 with
        // ten digits.
        assertEquals("{\"timestamp\":7,\"type\":\"crash\",\"content\":\"a\\\"b\"}",
                readFile(new File(fs.sessionsDir, "s/event0000000000_")));
        // A file that is not an event must survive trimming, as the later listings show.
        writeFile(new File(fs.sessionsDir, "s/keys"), "k");
        store.persistEvent(e, "s", false);
        assertArrayEquals(new String[] {"event0000000000_", "event0000000001", "keys"}, sessionFiles());
        store.persistEvent(e, "s", true);
        store.persistEvent(e, "s", true);
        // After four events with a limit of 2, events 0 and 1 are gone and numbering keeps
        // counting.
        assertArrayEquals(new String[] {"event0000000002_", "event0000000003_", "keys"}, sessionFiles());
    }

    // Priority and native reports come before regular ones; files round-trip UTF-8 and are deleted.
    @Test
    public void pendingFilesWriteReadDelete() throws Exception {
        for (File f : new File[] {new File(fs.priorityReportsDir, "p2"), new File(fs.nativeReportsDir, "n1"),
                new File(fs.priorityReportsDir, "p1"), new File(fs.reportsDir, "a2"), new File(fs.reportsDir, "a1")}) {
            // Writing twice checks that the second write replaces the first instead of appending.
            writeFile(f, "old");
            writeFile(f, "Éternel œuvre " + f.getName());
        }
        ArrayList<File> files = store.listPendingFiles();
        List<String> names = new ArrayList<>();
        for (File f : files) names.add(f.getName());
        // Native comes first, then priority, then regular, each sorted by name whatever the
        // creation order.
        assertEquals(Arrays.asList("n1", "p1", "p2", "a1", "a2"), names);
        assertEquals("Éternel œuvre a1", readFile(files.get(3)));
        deleteFiles(files);
        assertTrue(store.listPendingFiles().isEmpty());
    }
}
