/*
 * Returns one of the KYC activity's view model parts chosen by kind: kinds 0 and 3 give the
 * default factory, 1, 4 and 6 give the store, and every other value gives the creation extras.
 */
package app.kyc

import com.welsanex.samsung.financingvn.KycActivity

class KycViewModelSupplier(val kind: Int, val activity: KycActivity): Function0<Any> {

    override fun invoke(): Any {
        return when(kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.defaultViewModelProviderFactory
            4 -> activity.viewModelStore
            5 -> activity.defaultViewModelCreationExtras
            6 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
