/*
 * Reified shortcuts that serialize any value, or parse a string into T, through the shared
 * JsonUtil.default instance.
 */
package vn.renrirex.ekyc.common.extension

import vn.renrirex.ekyc.common.utils.JsonUtil
import vn.renrirex.ekyc.common.utils.fromJson
import vn.renrirex.ekyc.common.utils.toJson

inline fun <reified T> T.toJson(): String = JsonUtil.default.toJson(this)

inline fun <reified T : Any> String.fromJson(): T = JsonUtil.default.fromJson(this, T::class)
