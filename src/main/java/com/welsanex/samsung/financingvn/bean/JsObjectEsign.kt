/*
 * Holds a list of StepEsign steps and a loginCheck string.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class JsObjectEsign(
    var steps: List< StepEsign >,
    var loginCheck: String
) : Parcelable
