package androidx.lifecycle

import java.util.UUID
import app.session.SwitchLambda
import app.analytics.i8_2
import app.samsung.BaseFragment2
import app.checkout.verify.EsignSuccessFragment
import app.dialog.EmergencyFlowAlertDialog
import app.dialog.KycMaxAttemptDialog
import app.kyc.viewmodel.KycViewModel
import messages.MessageFragment
import app.nfc.NfcNeedEnableFragment
import app.pellerel.ui.PellerelLoadingDialog
import app.pellerel.ui.PellerelSignDialog
import observers.LifecycleComponent
import observers.LifecycleComponentObserver

/**
 * a picks the branch and fixes b's type, and a mismatch throws ClassCastException.
 */
class d1_2(
    @JvmField val a: Int,
    @JvmField val b: Any?
) : le.a_2 {

    override fun invoke(): Any? {
        return when (a) {
            0 -> e1_2.a(b as r1_2)

            // Every call yields a fresh random UUID, so results are never reused.
            1 -> UUID.randomUUID().toString()

            2 -> {
                val ctx = b as gf.d_2
                val desc = i8_2.b(
                    "kotlinx.serialization.Polymorphic",
                    jf.c_2.b,
                    arrayOf<jf.g_2>(),
                    SwitchLambda(3, ctx)
                )
                // Serial names and descriptors for polymorphic values come from ctx.
                jf.b_2(desc, ctx.a)
            }

            3 -> {
                val args = (b as MessageFragment).arguments
                // Null when there are no arguments or no "message" entry.
                if (args != null) args.getString("message") else null
            }

            4 -> {
                val owner = b as LifecycleComponent
                // Each call adds another observer, so invoking twice registers two.
                owner.getLifecycle().addObserver(LifecycleComponentObserver(owner))
                Unit
            }

            5 -> {
                val desc = b as jf.h_2
                lf.t0_2.e(desc, desc.j_2)
            }

            6 -> {
                val fragment = b as EmergencyFlowAlertDialog
                val args = fragment.getArguments()
                if (args != null) args.getString("requestKey") else null
            }

            7 -> {
                val args = (b as KycMaxAttemptDialog).getArguments()
                if (args != null) args.getString("message") else null
            }

            8 -> {
                val fragment = b as PellerelSignDialog
                val args = fragment.getArguments()
                val key = "transactionId"
                // Required: a missing argument throws rather than returning null.
                args?.getString(key)
                    ?: throw IllegalArgumentException("transactionId is required")
            }

            9 -> {
                val fragment = b as PellerelLoadingDialog
                val args = fragment.getArguments()
                val key = "argImageAsset"
                args?.getString(key)
                    ?: throw IllegalArgumentException("Argument argImageAsset is missing")
            }

            10 -> {
                val fragment = b as BaseFragment2
                val viewModel = fragment.viewModelProvider()
                    .get(KycViewModel::class.java) as KycViewModel
                viewModel
            }

            11 -> {
                val fragment = b as EsignSuccessFragment
                val args = fragment.getArguments()
                if (args != null) args.getString("entryPoint") else null
            }

            12 -> {
                val fragment = b as NfcNeedEnableFragment
                val args = fragment.getArguments()
                // The key read is ARG_REQUEST_KEY even though the message says requestKey.
                args?.getString("ARG_REQUEST_KEY")
                    ?: throw IllegalArgumentException("requestKey is null")
            }

            else -> kotlin.jvm.internal.w_2.d(b as Array<Any?>)
        }
    }
}
