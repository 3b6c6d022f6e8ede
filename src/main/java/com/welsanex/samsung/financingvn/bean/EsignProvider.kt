/*
 * E-sign entry holding a start URL, optional end URLs and a settable final URL.
 */
package com.welsanex.samsung.financingvn.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class EsignProvider(
    val start_url: String,
    val end_url: List< String >?,
    var finalUrl: String? = null
) : Parcelable
