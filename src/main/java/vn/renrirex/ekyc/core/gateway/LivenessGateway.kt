/*
 * A gateway whose suspend process returns a liveness result, which subclasses supply.
 */
package vn.renrirex.ekyc.core.gateway

abstract class LivenessGateway : DefaultGateway() {
    abstract suspend fun process(): LivenessResult
}
