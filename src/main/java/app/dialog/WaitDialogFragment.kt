/*
 * Inflates the wait layout and clears the window background, so only the layout itself is drawn.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lorberex.sfvn.R

/**
 * Plain progress dialog that the host activity shows under the tag "kredivo_wait_dialog".
 */
class WaitDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_wait, container, false)
    }

    /**
     * The dialog window is reachable here, so the transparent background is applied once the
     * dialog starts.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
