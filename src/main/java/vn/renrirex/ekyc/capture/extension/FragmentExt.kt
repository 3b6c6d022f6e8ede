/*
 * Adds a new F, made by its no-argument constructor with argsBuilder's arguments, only if no
 * fragment holds the tag (default: F's simple name).
 */
package vn.renrirex.ekyc.capture.extension

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

internal inline fun <reified F : Fragment> FragmentManager.showOnce(
    tag: String = F::class.java.simpleName,
    argsBuilder: Bundle.() -> Unit
) {
    if (findFragmentByTag(tag) == null) {
        val fragment = F::class.java.newInstance()
        fragment.arguments = Bundle().apply(argsBuilder)
        beginTransaction().add(fragment, tag).commit()
    }
}
