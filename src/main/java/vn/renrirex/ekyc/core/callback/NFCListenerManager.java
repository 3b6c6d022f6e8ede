/*
 * Holds a single NFC result listener in static state, shared by every caller through the INSTANCE
 * singleton.
 */
package vn.renrirex.ekyc.core.callback;

public final class NFCListenerManager {
    public static final NFCListenerManager INSTANCE = new NFCListenerManager();
    private static RenrirexNFCListener listener;

    private NFCListenerManager() {
    }

    public final void clearListener() {
        // Until setListener is called again, getListener returns null.
        listener = null;
    }

    public final RenrirexNFCListener getListener() {
        return listener;
    }

    public final void setListener(RenrirexNFCListener listener) {
        NFCListenerManager.listener = listener;
    }
}
