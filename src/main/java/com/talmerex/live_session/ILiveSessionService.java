package com.talmerex.live_session;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of {@link LiveSessionService}; the service is bound in the same process, so
 * asInterface hands back the service's own Stub.
 */
public interface ILiveSessionService extends IInterface {

    boolean sendMessage(byte[] msg) throws RemoteException;

    boolean reconnect() throws RemoteException;

    boolean release() throws RemoteException;

    abstract class Stub extends Binder implements ILiveSessionService {
        private static final String DESCRIPTOR = "com.talmerex.live_session.ILiveSessionService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILiveSessionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            return (ILiveSessionService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
