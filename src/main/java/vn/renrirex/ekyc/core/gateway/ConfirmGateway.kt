/*
 * A gateway whose suspend process returns the confirmation result, which subclasses supply.
 */
package vn.renrirex.ekyc.core.gateway

import vn.renrirex.ekyc.core.model.dto.ConfirmResult

abstract class ConfirmGateway : DefaultGateway() {
    abstract suspend fun process(): ConfirmResult
}
