/*
 * Abstract base for runtime exceptions that carry the fragment they arose in.
 */
package app.nfc.error

import androidx.fragment.app.Fragment

abstract class FragmentException(
    val fragment: Fragment, message: String?
) : RuntimeException(message)
