package app.nfc

import com.welsanex.sfvnlibrary.bean.BaseBean

/**
 * The backend's answer to an NFC validation (NfcRequest): status and message as in every
 * response bean.
 */
class NfcBetaResponse : BaseBean()
