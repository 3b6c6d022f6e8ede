/*
 * Relays user actions from the screen to whichever step is waiting. It has one listener slot,
 * which each onAction call replaces and clearListener empties.
 */
package vn.renrirex.ekyc.core.gateway

import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.core.gateway.action.UserAction

open class DefaultGateway {
    private var listener: ((UserAction) -> Unit)? = null

    /**
     * If no listener is set, the action is dropped and only logged.
     */
    fun emitAction(action: UserAction) {
        listener?.invoke(action)
        Log.v(javaClass.simpleName, "UserAction emitAction: $listener $action")
    }

    fun onAction(callback: (UserAction) -> Unit) {
        listener = callback
        Log.v(javaClass.simpleName, "UserAction onAction: $listener")
    }

    fun clearListener() {
        listener = null
    }
}
