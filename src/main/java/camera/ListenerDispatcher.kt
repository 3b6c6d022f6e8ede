/*
 * Routes each accepted value in one of three ways, depending on the mode. Mode 0 forwards it to a
 * Consumer, mode 1 turns it into a ResultCallback result, and any other mode treats the listener
 * as a key into the pending replies of RequestWorker. In that last mode the reply list is taken
 * out under RequestWorker's lock and then delivered outside it, so each key's waiters are notified
 * only once.
 */
package camera

import callback.ResultCallback
import request.RequestResult
import request.RequestWorker
import util.Consumer

import java.util.ArrayList

/** Passes accepted values to a listener, a result callback or the pending replies of a request, depending on the mode. */
class ListenerDispatcher(@JvmField val mode: Int, @JvmField var listener: Any?) : Consumer {

  /**
   * A dispatcher built this way has no listener, and accept throws until listener is assigned.
   */
  constructor() : this(MODE_FIXED, null)

  override fun accept(value: Any?) {
    when (mode) {
      MODE_FIXED -> ((listener ?: throw NullPointerException("Listener is not set.")) as Consumer).accept(value)
      // A null value is replaced with RequestResult(-3), so the callback always receives a
      // non-null result.
      MODE_INITIALIZE ->
        (listener as ResultCallback).onResult((value as RequestResult?) ?: RequestResult(-3))
      else -> {
        val result = value as RequestResult?
        val listenerId = listener as String
        val listeners: ArrayList<*>? = synchronized(RequestWorker.lock) {
          (RequestWorker.pendingReplies.get(listenerId) as ArrayList<*>?).also {
            if (it != null) {
              RequestWorker.pendingReplies.remove(listenerId)
            }
          }
        }
        // A key with no pending list, including one already delivered, is ignored.
        if (listeners == null) {
          return
        }
        for (i in listeners.indices) {
          (listeners[i] as Consumer).accept(result)
        }
      }
    }
  }

  companion object {
    private const val MODE_FIXED = 0
    private const val MODE_INITIALIZE = 1
  }
}
