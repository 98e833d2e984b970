/*
 * Wraps a remote IBinder as an IObjectWrapper when asInterface finds no local implementation.
 */
package wrapper;

import android.os.IBinder;

import ipc.BaseProxy;

public final class Proxy extends BaseProxy implements IObjectWrapper {
    public Proxy(IBinder impl) {
        super(impl, "com.google.android.gms.dynamic.IObjectWrapper", 1);
    }
}
