/*
 * A wait dialog that cannot be cancelled and fills the whole window on a transparent background.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lorberex.sfvn.R

/**
 * Full-screen wait dialog with an optional title and description ("title", "desc"); the caller
 * dismisses it.
 */
class KycWaitDialog : DialogFragment() {

    /**
     * This is set in onCreate, before the dialog is shown, so the back key and taps outside cannot
     * close it. Only a dismiss from code does.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_kyc_wait_mwg, container, false)
    }

    /**
     * The window is sized here because the dialog's window exists by onStart. Both dimensions
     * match the parent.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setLayout(MATCH_PARENT, MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Both the arguments and the views are read with safe calls. A missing argument, or a layout
     * without txt_title or txt_desc, leaves that text as inflated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.getString("title")?.let { view.findViewById<TextView>(R.id.txt_title)?.text = it }
        arguments?.getString("desc")?.let { view.findViewById<TextView>(R.id.txt_desc)?.text = it }
    }
}
