/*
 * Pairs a step's error with optional data, serializable with kotlinx.serialization.
 */
package vn.renrirex.ekyc.core.model.result

import kotlinx.serialization.Serializable
import vn.renrirex.ekyc.core.model.dto.RenrirexError

@Serializable
data class StepResponse<T>(
    val error: RenrirexError,
    val data: T? = null,
)
