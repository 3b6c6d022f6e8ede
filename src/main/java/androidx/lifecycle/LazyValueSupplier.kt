/*
 * Produces one value per invoke from target, chosen by kind: a random UUID string, a serializer
 * descriptor, a string read from a fragment's or dialog's arguments bundle, a KycViewModel from a
 * fragment's provider, or an iterator over an array. Kinds without their own branch, such as 3, 4
 * and 5, take the array branch.
 */
package androidx.lifecycle

import java.util.UUID
import app.samsung.BaseFragment2
import app.checkout.verify.EsignSuccessFragment
import app.dialog.EmergencyFlowAlertDialog
import app.dialog.KycMaxAttemptDialog
import app.kyc.viewmodel.KycViewModel
import app.nfc.NfcNeedEnableFragment
import app.pellerel.ui.PellerelLoadingDialog
import app.pellerel.ui.PellerelSignDialog
import kotlinx.serialization.PolymorphicSerializer

/**
 * kind picks the branch and fixes target's type, and a mismatch throws ClassCastException.
 */
class LazyValueSupplier(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            // Ignores target. Every call returns a new UUID string, so the result differs from one
            // call to the next.
            1 -> UUID.randomUUID().toString()

            // Serial names and descriptors for polymorphic values come from the serializer.
            2 -> (target as PolymorphicSerializer<*>).descriptor

            // Kinds 6, 7 and 11 yield null when the arguments bundle or the key is absent, whereas
            // kinds 8, 9 and 12 throw IllegalArgumentException in that case.
            6 -> {
                val fragment = target as EmergencyFlowAlertDialog
                val args = fragment.getArguments()
                if (args != null) args.getString("requestKey") else null
            }

            7 -> {
                val args = (target as KycMaxAttemptDialog).getArguments()
                if (args != null) args.getString("message") else null
            }

            8 -> {
                val fragment = target as PellerelSignDialog
                val args = fragment.getArguments()
                val key = "transactionId"
                args?.getString(key)
                    ?: throw IllegalArgumentException("transactionId is required")
            }

            9 -> {
                val fragment = target as PellerelLoadingDialog
                val args = fragment.getArguments()
                val key = "argImageAsset"
                args?.getString(key)
                    ?: throw IllegalArgumentException("Argument argImageAsset is missing")
            }

            10 -> {
                val fragment = target as BaseFragment2
                // Kind 10 returns whatever the provider from createViewModelProvider gives for
                // KycViewModel, cast to that class.
                val viewModel = fragment.createViewModelProvider()
                    .get(KycViewModel::class.java) as KycViewModel
                viewModel
            }

            11 -> {
                val fragment = target as EsignSuccessFragment
                val args = fragment.getArguments()
                if (args != null) args.getString("entryPoint") else null
            }

            12 -> {
                val fragment = target as NfcNeedEnableFragment
                val args = fragment.getArguments()
                args?.getString("ARG_REQUEST_KEY")
                    ?: throw IllegalArgumentException("requestKey is null")
            }

            else -> (target as Array<Any?>).iterator()
        }
    }
}
