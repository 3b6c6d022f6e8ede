/*
 * Inflates the NFC reading sheet layout with no parent view and binds it, so the caller attaches
 * the returned root itself.
 */
package nfcreader

import android.view.LayoutInflater
import com.welsanex.samsung.financingvn.R
import vn.renrirex.internal_nfc.databinding.FragmentNfcReadingBottomSheetBinding

object NfcReadingBindingInflater : (LayoutInflater) -> FragmentNfcReadingBottomSheetBinding {
    override fun invoke(inflater: LayoutInflater): FragmentNfcReadingBottomSheetBinding {
        val inflate = inflater.inflate(R.layout.fragment_nfc_reading_bottom_sheet, null, false)
        return FragmentNfcReadingBottomSheetBinding.bind(inflate)
    }
}
