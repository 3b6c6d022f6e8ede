/*
 * Renders the national ID screen from observed values passed in as Any?, with the stage saying
 * which kind of value arrives. Stages 0 and 1 ignore the image file they receive and ask the
 * fragment to redraw the previews. Every other stage treats the value as an IdCardPhotoState and
 * sets the title, the retake links and the submit button text to match.
 */
package app.idcard

import android.view.View
import com.lorberex.sfvn.R
import java.io.File

/**
 * Observer callbacks for the national ID screen: front image (0), back image (1),
 * otherwise the photo state, which drives the title, retake links and submit button.
 */
internal class IdCardStateRenderer(private val fragment: TakeNationalIdFragment, private val stage: Int) : Function1<Any?, Unit> {
    override fun invoke(arg1: Any?) {
        when (stage) {
            0 -> {
                // The nullable cast accepts a null file. The value is then unused, since the
                // previews are redrawn by the fragment.
                val ktpFrontImg = arg1 as File?
                fragment.showKtpPreviews()
                return Unit
            }
            1 -> {
                val ktpBackImg = arg1 as File?
                fragment.showKtpPreviews()
                return Unit
            }
            else -> {
                // A value that is not an IdCardPhotoState throws ClassCastException here, and a
                // null state reaches the throwing branch below.
                val photoState = arg1 as IdCardPhotoState?
                when (photoState) {
                    // TAKE_FRONT hides both retake links. TAKE_BACK shows only the front link.
                    // BOTH_TAKEN shows both links and switches to the taken-page title.
                    IdCardPhotoState.TAKE_FRONT -> {
                        fragment.viewBinding.label1.setText(fragment.getString(R.string.idcard_page_title))
                        fragment.viewBinding.tvRetakeFront.visibility = View.GONE
                        fragment.viewBinding.tvRetakeBack.visibility = View.GONE
                        fragment.viewBinding.btnSubmit.setText(fragment.getString(R.string.taken_idcard_frontside_button))
                    }
                    IdCardPhotoState.TAKE_BACK -> {
                        fragment.viewBinding.label1.setText(fragment.getString(R.string.idcard_page_title))
                        fragment.viewBinding.tvRetakeFront.visibility = View.VISIBLE
                        fragment.viewBinding.tvRetakeBack.visibility = View.GONE
                        fragment.viewBinding.btnSubmit.setText(fragment.getString(R.string.taken_idcard_backside_button))
                    }
                    IdCardPhotoState.BOTH_TAKEN -> {
                        fragment.viewBinding.label1.setText(fragment.getString(R.string.taken_idcard_page_title))
                        fragment.viewBinding.tvRetakeFront.visibility = View.VISIBLE
                        fragment.viewBinding.tvRetakeBack.visibility = View.VISIBLE
                        fragment.viewBinding.btnSubmit.setText(fragment.getString(R.string.taken_idcard_button))
                    }
                    null -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
        }
    }
}
