/*
 * Marker type that adds no members beyond implementing CreationMarker.
 */
package androidx.lifecycle;

import viewmodel.creation.CreationMarker;

public final class a1_2 implements CreationMarker {
}
