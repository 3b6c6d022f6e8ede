/*
 * Stand-in for androidx.databinding:databinding-common (not served by the registries here): the
 * annotation that names a binding adapter's layout attributes (the old copy's Utils.androidImageUrl).
 */
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface BindingAdapter {
    String[] value();
}
