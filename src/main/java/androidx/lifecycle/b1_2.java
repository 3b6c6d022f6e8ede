/*
 * Marker type that adds no members beyond implementing CreationMarker.
 */
package androidx.lifecycle;

import viewmodel.creation.CreationMarker;

public final class b1_2 implements CreationMarker {
}
