package app.kyc.util

import app.idcard.TakeNationalIdFragment
import com.welsanex.sfvnlibrary.bean.SquidRefCheckResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies launched for [captured]; kind 8 keeps the back side's ID-card check result of
 * the NFC flow, which the submit step reads for possible NFC fraud.
 */
class TaskCoroutine(
    val captured: Any,
    val argument: Any?,
    val extra: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        when (kind) {
            8 -> {
                val fragment = captured as TakeNationalIdFragment
                fragment.getRegistrationViewModel().registrationIdCardResponseCode(argument as SquidRefCheckResponse)
            }
        }
    }
}
