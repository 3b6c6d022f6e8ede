/*
 * Orders objects in one of two ways chosen by kind, using owner as context. Kind 0 sorts
 * MaterialButtons belonging to a MaterialButtonToggleGroup. Any other kind ranks k_2 entries by
 * the class held in their a.j field.
 */
package material.button;

import android.media.MediaCodec;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import f0.k_2;

import java.util.Comparator;

import z.j1_2;

import app.sizing.d_2;

import m0.a_2;

public final class ViewOrderComparator implements Comparator {
    public final int kind;
    public final Object owner;

    public ViewOrderComparator(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.owner;
        switch (i) {
            case 0:
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) obj3;
                MaterialButton materialButton = (MaterialButton) obj;
                MaterialButton materialButton2 = (MaterialButton) obj2;
                // Boolean order puts false before true, so buttons whose o field is false come
                // first. Ties fall to pressed state, with unpressed first, and then to child index
                // within the group.
                int compareTo = Boolean.valueOf(materialButton.o).compareTo(Boolean.valueOf(materialButton2.o));
                if (compareTo == 0) {
                    int compareTo2 = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                    if (compareTo2 == 0) {
                        return Integer.compare(materialButtonToggleGroup.indexOfChild(materialButton), materialButtonToggleGroup.indexOfChild(materialButton2));
                    }
                    return compareTo2;
                }
                return compareTo;
            default:
                a_2 sorter = (a_2) obj3;
                k_2 first = (k_2) obj;
                k_2 second = (k_2) obj2;
                // Throws NullPointerException here if the owner is null, before any entry is
                // inspected.
                sorter.getClass();
                // MediaCodec ranks highest, j1_2 and d_2 lowest, everything else in between
                Class cls = first.a.j;
                int i2;
                if (cls == MediaCodec.class) {
                    i2 = 2;
                } else if (cls != j1_2.class && cls != d_2.class) {
                    i2 = 1;
                } else {
                    i2 = 0;
                }
                Class cls2 = second.a.j;
                // Returns the rank difference, so ascending order puts j1_2 and d_2 first and
                // MediaCodec last. For example, MediaCodec against j1_2 gives 2 - 0 = 2, placing
                // the MediaCodec entry after.
                return i2 - (cls2 == MediaCodec.class ? 2 : (cls2 != j1_2.class && cls2 != d_2.class) ? 1 : 0);
        }
    }
}
