/*
 * Client half of a Binder interface that fetches a device identifier string from a separate
 * service. Stub.asInterface turns an IBinder into an IDeviceIdInterface, and Proxy.getDeviceId
 * marshals the call. It writes the interface descriptor, sends transaction code 1, lets any
 * exception written by the remote side surface, then reads the reply string. If the remote side
 * does not handle the transaction and a default implementation is registered in sDefaultImpl, the
 * call goes to that instead.
 */
package app.deviceid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdInterface extends IInterface {

    public static abstract class Stub extends Binder implements IDeviceIdInterface {

        public static class Proxy implements IDeviceIdInterface {
            public IBinder remote;
            public static IDeviceIdInterface sDefaultImpl;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getDeviceId() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // transact returns false when the remote object did not handle code 1, and
                    // only then is the fallback consulted.
                    if (!this.remote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        // The default implementation is expected to be a proxy as well
                        return ((Proxy) Stub.getDefaultImpl()).getDeviceId();
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public static IDeviceIdInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A binder living in this process returns its own object here, so same-process callers
            // skip parceling entirely.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IDeviceIdInterface)) {
                return new Proxy(iBinder);
            }
            return (IDeviceIdInterface) queryLocalInterface;
        }

        public static IDeviceIdInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
