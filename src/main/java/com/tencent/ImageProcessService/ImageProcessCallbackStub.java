/*
 * Receiving end of the callback binder: subclasses implement the three callback methods, and
 * onTransact unpacks incoming parcels and dispatches to them. asInterface gives callers an
 * ImageProcessCallback for any binder. It uses the object directly when it lives in the same
 * process and wraps it in ImageProcessCallbackProxy otherwise. Transaction codes count up from
 * FIRST_CALL_TRANSACTION and are shared with the proxy, so their order defines the wire protocol.
 */
package com.tencent.ImageProcessService;

public abstract class ImageProcessCallbackStub extends android.os.Binder implements
        com.tencent.ImageProcessService.ImageProcessCallback
{
    public ImageProcessCallbackStub ()
    {
        // Registering the descriptor lets queryLocalInterface find this object, which is what lets
        // same-process calls skip parceling.
        this.attachInterface(this, "com.tencent.ImageProcessService.IImageProcessCallback");
    }
    public static com.tencent.ImageProcessService.ImageProcessCallback asInterface(android.os.IBinder obj)
    {
        // A null binder maps to a null callback, so a client that registers null clears the
        // service's callback.
        if ((obj==null)) {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface("com.tencent.ImageProcessService.IImageProcessCallback");
        // A local object of the right type is returned as is, so callbacks within one process are
        // plain method calls.
        if (((iin!=null)&&(iin instanceof com.tencent.ImageProcessService.ImageProcessCallback))) {
            return ((com.tencent.ImageProcessService.ImageProcessCallback)iin);
        }
        return new com.tencent.ImageProcessService.ImageProcessCallbackProxy(obj);
    }
    public android.os.IBinder asBinder()
    {
        return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
        switch (code)
        {
            // Answers the framework's descriptor query with the interface name, without reading
            // any data.
            case INTERFACE_TRANSACTION:
            {
                reply.writeString("com.tencent.ImageProcessService.IImageProcessCallback");
                return true;
            }
            case TRANSACTION_onLoaded:
            {
                // Rejects parcels whose token differs from this interface's descriptor before any
                // argument is read.
                data.enforceInterface("com.tencent.ImageProcessService.IImageProcessCallback");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                this.onLoaded(_arg0, _arg1);
                // writeNoException must come before any reply data, so the proxy's readException
                // finds the status first.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onFiltered:
            {
                data.enforceInterface("com.tencent.ImageProcessService.IImageProcessCallback");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                this.onFiltered(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onSaved:
            {
                data.enforceInterface("com.tencent.ImageProcessService.IImageProcessCallback");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _arg2;
                _arg2 = data.readInt();
                int _arg3;
                _arg3 = data.readInt();
                java.lang.String _arg4;
                _arg4 = data.readString();
                this.onSaved(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes fall through to Binder, which handles the framework's own transactions and
        // returns false for the rest.
        return super.onTransact(code, data, reply, flags);
    }
    /**
     * Offsets 0, 1 and 2 from FIRST_CALL_TRANSACTION. Inserting a method in the middle would shift
     * the later codes and break peers built with the old numbering.
     */
    static final int TRANSACTION_onLoaded = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onFiltered = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onSaved = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
}
