/*
 * Stand-in for androidx.databinding:databinding-runtime (not served by the registries here): the
 * component interface that binding adapters hang on. The app declares no adapters on it.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
