/*
 * Runs an optional block, printing and swallowing any Exception it throws; a null block does
 * nothing.
 */
package com.zenrador.nfc.sdk.nfc.bae

class AppTryCatch {

    companion object {
        fun tryCatch(body: (() -> Unit)?){
            try {
                body?.invoke()
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
    }
}
