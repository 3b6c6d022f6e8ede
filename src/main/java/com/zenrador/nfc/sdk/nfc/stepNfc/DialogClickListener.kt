package com.zenrador.nfc.sdk.nfc.stepNfc

import android.content.DialogInterface

// Kind 0 hands the click to the activity; any other kind just cancels the dialog
class DialogClickListener(val kind: Int) : DialogInterface.OnClickListener {
     /**
      * which is passed through unchanged for kind 0 and ignored otherwise.
      */
     override fun onClick(dialog: DialogInterface, which: Int) {
       when (kind) {
          0 -> NFCStepActivity.dismissAlert(dialog, which)
          else -> dialog.cancel()
        }
    }
}
