package vn.renrirex.ekyc.core.callback

object NFCListenerManager {
    /**
     * One listener is shared process-wide and held until clearListener is called.
     */
    private var listener: RenrirexNFCListener? = null

    fun clearListener() {
        listener = null
    }

    fun getListener(): RenrirexNFCListener? = listener

    fun setListener(listener: RenrirexNFCListener?) {
        this.listener = listener
    }
}
