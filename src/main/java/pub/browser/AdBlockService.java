/*
 * Defines a Binder IPC contract for ad-blocking queries, with the Parcel marshalling for both
 * sides. The four calls ask whether a resource should be blocked for a page domain, look up the
 * matching rule for a URL, add a rule, and reload rules. A service implements Stub, whose
 * onTransact reads each argument from the incoming Parcel in the order the Proxy wrote it and
 * writes the result back. Clients call Stub.asInterface to get either the local object itself or a
 * Proxy that packs arguments into Parcels and calls transact. Both sides must agree on DESCRIPTOR,
 * the transaction codes and the argument order, or the wire format no longer matches.
 */
package pub.browser;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AdBlockService extends IInterface {
    /**
     * Arguments travel in declaration order: baseDomain is written and read first, then
     * resourceUrl.
     */
    boolean shouldBlock(String baseDomain, String resourceUrl) throws RemoteException;

    String getFilterRule(String url) throws RemoteException;

    void addFilter(String rule) throws RemoteException;

    void reloadRules() throws RemoteException;

    /**
     * Server-side base class: a subclass supplies the four methods. The constructor registers this
     * object under DESCRIPTOR, so queryLocalInterface in the same process finds it.
     */
    abstract class Stub extends Binder implements AdBlockService {
        /**
         * Every Proxy call writes this as its interface token and every handled code checks it
         * with enforceInterface; it is also the reply to INTERFACE_TRANSACTION, so both ends must
         * use the same string.
         */
        private static final String DESCRIPTOR = "com.velvotro.browser.service.IAdBlockService";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, from +0 for shouldBlock to +3 for
         * reloadRules; Proxy and Stub both use these constants, so a renumbering must apply to
         * both.
         */
        static final int TRANSACTION_shouldBlock = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getFilterRule = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_addFilter = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_reloadRules = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A binder living in this process yields the Stub itself, so
         * calls skip parceling. Any other binder is wrapped in a new Proxy.
         */
        public static AdBlockService asInterface(IBinder binder) {
            AdBlockService in;
            if (binder == null) {
                in = null;
            } else {
                IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
                // The instanceof test makes sure the local object really implements AdBlockService
                // before the cast.
                if (iin != null && iin instanceof AdBlockService) {
                    in = (AdBlockService) iin;
                } else {
                    in = new AdBlockService.Stub.Proxy(binder);
                }
            }
            return in;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws android.os.RemoteException {
            boolean isHandler = true;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    isHandler = true;
                    break;
                }
                case TRANSACTION_shouldBlock: {
                    // enforceInterface throws SecurityException when the caller's token differs,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads baseDomain and then resourceUrl, matching the order Proxy.shouldBlock
                    // writes them.
                    boolean _result = this.shouldBlock(data.readString(), data.readString());
                    // The no-exception header has to precede the result, because the Proxy calls
                    // readException before it reads the value.
                    reply.writeNoException();
                    // The boolean goes over the wire as an int: true becomes 1 and false becomes
                    // 0.
                    reply.writeInt(_result ? 1 : 0);
                    isHandler = true;
                    break;
                }
                case TRANSACTION_getFilterRule: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getFilterRule(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    isHandler = true;
                    break;
                }
                case TRANSACTION_addFilter: {
                    data.enforceInterface(DESCRIPTOR);
                    this.addFilter(data.readString());
                    reply.writeNoException();
                    isHandler = true;
                    break;
                }
                case TRANSACTION_reloadRules: {
                    data.enforceInterface(DESCRIPTOR);
                    this.reloadRules();
                    reply.writeNoException();
                    isHandler = true;
                    break;
                }
                default: {
                    // Codes not listed above are left to Binder's default handling, whose return
                    // value becomes the result.
                    isHandler = super.onTransact(code, data, reply, flags);
                }
            }
            return isHandler;
        }

        /**
         * Client side. Each method obtains two pooled Parcels, writes the token and arguments, and
         * calls transact with flags 0. That is a two-way call that waits for the reply. Each
         * method then rethrows any remote exception via readException and recycles both Parcels in
         * finally, even when transact throws.
         */
        static class Proxy implements AdBlockService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean shouldBlock(String baseDomain, String resourceUrl) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(baseDomain);
                    _data.writeString(resourceUrl);
                    mRemote.transact(Stub.TRANSACTION_shouldBlock, _data, _reply, 0);
                    // Rethrows an exception the service reported before the result is read.
                    _reply.readException();
                    // Any nonzero int counts as true: a reply of 1 gives true and 0 gives false.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getFilterRule(String url) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_getFilterRule, _data, _reply, 0);
                    _reply.readException();
                    // A null string written by the service comes back as null here.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void addFilter(String fliter) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fliter);
                    mRemote.transact(Stub.TRANSACTION_addFilter, _data, _reply, 0);
                    // The reply carries only the exception header, but it is still read so a
                    // failure in the service surfaces to the caller.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reloadRules() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the interface token is sent, since reloadRules takes no arguments.
                    mRemote.transact(Stub.TRANSACTION_reloadRules, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
