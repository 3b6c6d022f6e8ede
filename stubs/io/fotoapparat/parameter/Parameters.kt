/*
 * Stand-in for the io.fotoapparat.parameter types the app uses (Fotoapparat is not served here).
 */
package io.fotoapparat.parameter

data class Resolution(val width: Int, val height: Int) {
    val area: Int get() = width * height
    val aspectRatio: Float get() = width.toFloat() / height
}

enum class ScaleType { CenterCrop, CenterInside }

sealed class LensPosition {
    object Back : LensPosition()
    object Front : LensPosition()
}

sealed class FocusMode {
    object ContinuousFocusPicture : FocusMode()
    object Auto : FocusMode()
    object Fixed : FocusMode()
}

/**
 * Only Off here; Fotoapparat's Flash also has On, Auto, AutoRedEye and Torch.
 */
sealed class Flash {
    object Off : Flash()
}

sealed class AntiBandingMode {
    object Auto : AntiBandingMode()
    object HZ50 : AntiBandingMode()
    object HZ60 : AntiBandingMode()
    object None : AntiBandingMode()
}
