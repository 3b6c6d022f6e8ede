/*
 * Response carrying an optional link, built on BaseBean and parcelized by Parcelize.
 */
package com.welsanex.samsung.financingvn.bean

import kotlinx.parcelize.Parcelize

@Parcelize
class GenerateSignResponse(val link: String?) : BaseBean()
