package wrapper;

import android.os.IBinder;
import android.os.IInterface;

import binder.BaseStub;

/**
 * A wrapper around objects.
 */
public interface IObjectWrapper extends IInterface {
    /**
     * Binder stub for this interface.
     */
    abstract class Stub extends BaseStub implements IObjectWrapper {
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // This descriptor must match the one Proxy sends, or transactions will not line up.
            super( "com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * Cast an IBinder object into an IObjectWrapper interface,
         * generating a proxy if needed.
         */
        public static IObjectWrapper asInterface(IBinder obj) {
            // A null binder yields a null interface.
            if (obj == null) {
                return (null);
            }
            // A binder in this process returns its own object here, so no proxy is built.
            IInterface iin = obj.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (iin instanceof IObjectWrapper) {
                return (IObjectWrapper) iin;
            }
            return (new Proxy(obj));
        }
    }
}
