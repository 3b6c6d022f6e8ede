package nfcreader

/**
 * What the reader reports to its owner besides the result flow.
 */
interface NfcReaderListener {
    fun onReadingCancelled()

    fun onWrongCccdId()
}
