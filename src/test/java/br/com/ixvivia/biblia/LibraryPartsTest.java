/*
 * Robolectric tests of three small library parts: reading and caching the process name, the
 * instant-app check for the calling uid, and turning a binder into an IObjectWrapper.
 */
package br.com.ixvivia.biblia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;
import app.security.InstantAppChecker;
import app.util.ProcessName;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowProcess;
import wrapper.IObjectWrapper;
import wrapper.Proxy;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    Application app = RuntimeEnvironment.getApplication();

    // The process name is read from /proc/<pid>/cmdline and cached.
    @Test
    public void processNameFromProcCached() throws Exception {
        // Clears the static cache so the name is read again instead of coming from an earlier
        // test.
        ProcessName.cachedName = null;
        ProcessName.cachedPid = 0;
        // The shadow pid is set to the real JVM pid so a real /proc entry exists to compare
        // against.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        String cmdline = new String(Files.readAllBytes(Paths.get("/proc/" + Process.myPid() + "/cmdline")));
        String name = ProcessName.getProcessName();
        // cmdline separates arguments with NUL bytes; only the first, the process name, is
        // compared.
        assertEquals(cmdline.split("\0")[0].trim(), name);
        // The same instance comes back, showing the second call used the cache.
        assertSame(name, ProcessName.getProcessName());
    }

    // Instant-app check for this app and for another caller, and the package info lookup.
    @Test
    public void instantAppChecker() throws Exception {
        InstantAppChecker checker = new InstantAppChecker(app);
        String pkg = app.getPackageName();
        PackageManager pm = app.getPackageManager();
        assertEquals(pkg, checker.getPackageInfo(0, pkg).packageName);
        assertFalse(checker.isCallerInstantApp());
        ShadowBinder.setCallingUid(4242);
        // A calling uid with no package name is not treated as instant.
        assertFalse(checker.isCallerInstantApp());
        shadowOf(pm).setNameForUid(4242, pkg);
        // Mapping uid 4242 to this package and marking the package instant makes that caller
        // instant.
        shadowOf(pm).getInternalMutablePackageInfo(pkg).applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        assertTrue(checker.isCallerInstantApp());
        ShadowBinder.setCallingUid(Process.myUid());
        // The same holds when the caller is this app's own uid.
        assertTrue(checker.isCallerInstantApp());
    }

    // asInterface: null, the local stub itself, or a Proxy around a remote binder.
    @Test
    public void objectWrapperAsInterface() {
        assertNull(IObjectWrapper.Stub.asInterface(null));
        IObjectWrapper.Stub stub = new IObjectWrapper.Stub() {};
        assertSame(stub, IObjectWrapper.Stub.asInterface(stub));
        Binder remote = new Binder();
        // A binder that is not a stub gets wrapped in a Proxy that hands back the same binder.
        IObjectWrapper proxy = IObjectWrapper.Stub.asInterface(remote);
        assertTrue(proxy instanceof Proxy);
        assertSame(remote, proxy.asBinder());
    }
}
