package app.resource

import android.content.Context
import app.analytics.KeyValueStore
import com.welsanex.sfvnlibrary.bean.DocumentType
import com.welsanex.sfvnlibrary.bean.SquidRefCheckResponse

/**
 * What the NFC chip read of an application needs from the accepted check of the ID card's back
 * side (kept by the capture screen): the card's MRZ text and the check's scan reference.
 */
object ResourceResolver {

    private fun backSideCheck(): SquidRefCheckResponse? =
        KeyValueStore.getValue(SquidRefCheckResponse::class.java, "registration_uploaded_object_" + DocumentType.KtpBack.value) as SquidRefCheckResponse?

    /**
     * Blank when the check read no valid MRZ.
     */
    fun resolveText(context: Context, applicationId: String): String = backSideCheck()?.getMrzData() ?: ""

    fun resolve(applicationId: String): String? = backSideCheck()?.scan_ref
}
