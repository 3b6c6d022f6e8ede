/*
 * Pairs an optional RenrirexError with optional SelfieData; either or both may be null.
 */
package vn.renrirex.ekyc.core.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class SelfieResult(
    var error: RenrirexError? = null,
    var data: SelfieData? = null,
)
