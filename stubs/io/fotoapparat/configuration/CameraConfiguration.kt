/*
 * Stand-in for io.fotoapparat.configuration.CameraConfiguration (Fotoapparat is not served here).
 */
package io.fotoapparat.configuration

import io.fotoapparat.selector.AntiBandingModeSelector
import io.fotoapparat.selector.FlashSelector
import io.fotoapparat.selector.FocusModeSelector
import io.fotoapparat.selector.QualitySelector
import io.fotoapparat.selector.ResolutionSelector
import io.fotoapparat.selector.highestResolution

/**
 * Flash, focus, quality and anti-banding default to null, unlike Fotoapparat's default selectors.
 */
data class CameraConfiguration @JvmOverloads constructor(
    val flashMode: FlashSelector? = null,
    val focusMode: FocusModeSelector? = null,
    val jpegQuality: QualitySelector? = null,
    val antiBandingMode: AntiBandingModeSelector? = null,
    val pictureResolution: ResolutionSelector = highestResolution(),
    val previewResolution: ResolutionSelector = highestResolution(),
)
