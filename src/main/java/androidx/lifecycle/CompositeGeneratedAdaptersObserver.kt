/*
 * Lifecycle observer over an array of generated adapters. Each state change first calls j0_2, then
 * completes normally only when the array is empty.
 */
package androidx.lifecycle

class CompositeGeneratedAdaptersObserver(
    private val generatedAdapters: Array<GeneratedAdapter>
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Runs before the adapter check, so it happens even on calls that throw.
        j0_2()
        // No adapter implementation is present, so dispatching to any adapter fails.
        if (generatedAdapters.isNotEmpty()) {
            val adapter = generatedAdapters[0]
            throw NullPointerException()
        }
        if (generatedAdapters.isNotEmpty()) {
            val adapter = generatedAdapters[0]
            throw NullPointerException()
        }
    }
}
