package vn.renrirex.ekyc.core.model.ui

import vn.renrirex.ekyc.core.R

/**
 * Config for a dialog
 * @param title Resource ID of string resource for title
 * @param message Message text
 * @param positiveText Resource ID of string resource for positive button text
 * @param negativeText Resource ID of string resource for negative button text
 * @param iconRes Resource ID of drawable resource for dialog icon
 * @param isCancelable Whether the dialog can be cancelled
 */
data class DialogConfig(
    val title: Int = R.string.klp_error_unknown,
    val message: String,
    val positiveText: Int = R.string.klp_button_yes,
    val negativeText: Int? = R.string.klp_button_no,
    val iconRes: Int? = R.drawable.frowning_face,
    val isCancelable: Boolean = true
)
