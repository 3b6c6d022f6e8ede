/*
 * Shows a loading animation with optional title text. The text comes from the ARG_MESSAGE
 * argument, which is read in onCreate and applied in onViewCreated, or it is set later through
 * setTitle.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.DialogHourglassWaitBinding

class HourglassWaitDialog : DialogFragment() {
    private val bindingDelegate = HourglassWaitBindingDelegate(this)
    val viewBinding: DialogHourglassWaitBinding by bindingDelegate

    var message: String? = null

    /**
     * Reads viewBinding, so it throws if called before the view exists. A null title hides the
     * text view rather than leaving it empty.
     */
    fun setTitle(title: String?) {
        viewBinding.txtTitle.text = title
        viewBinding.txtTitle.visibility = if (title != null) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        message = arguments?.getString(ARG_MESSAGE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_hourglass_wait, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewBinding.lottieAnimationView.setAnimation("an_loading_trx_screen_kvn.lottie")

        // A null message leaves the layout's text and visibility as they are.
        message?.let { viewBinding.txtTitle.text = it }
    }

    companion object {
        const val ARG_MESSAGE = "ARG_MESSAGE"
    }
}
