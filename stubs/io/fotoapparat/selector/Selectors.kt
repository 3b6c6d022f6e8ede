/*
 * Stand-in for the io.fotoapparat.selector functions the app uses (Fotoapparat is not served
 * here). A selector picks one of the values the camera offers, or null when none fits.
 */
package io.fotoapparat.selector

import io.fotoapparat.parameter.AntiBandingMode
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.parameter.Resolution

typealias LensPositionSelector = Iterable<LensPosition>.() -> LensPosition?
typealias ResolutionSelector = Iterable<Resolution>.() -> Resolution?
typealias FocusModeSelector = Iterable<FocusMode>.() -> FocusMode?
typealias FlashSelector = Iterable<Flash>.() -> Flash?
typealias AntiBandingModeSelector = Iterable<AntiBandingMode>.() -> AntiBandingMode?
typealias QualitySelector = IntRange.() -> Int?

fun <T> firstAvailable(vararg selectors: Iterable<T>.() -> T?): Iterable<T>.() -> T? = {
    selectors.asSequence().mapNotNull { it(this) }.firstOrNull()
}

fun back(): LensPositionSelector = { firstOrNull { it == LensPosition.Back } }
fun front(): LensPositionSelector = { firstOrNull { it == LensPosition.Front } }

fun highestResolution(): ResolutionSelector = { maxByOrNull { it.area } }

fun wideRatio(selector: ResolutionSelector): ResolutionSelector =
    { filter { Math.abs(it.aspectRatio - 16f / 9f) <= 0.1f || Math.abs(it.aspectRatio - 9f / 16f) <= 0.1f }.selector() }

fun standardRatio(selector: ResolutionSelector): ResolutionSelector =
    { filter { Math.abs(it.aspectRatio - 4f / 3f) <= 0.1f || Math.abs(it.aspectRatio - 3f / 4f) <= 0.1f }.selector() }

fun continuousFocusPicture(): FocusModeSelector = { firstOrNull { it == FocusMode.ContinuousFocusPicture } }
fun autoFocus(): FocusModeSelector = { firstOrNull { it == FocusMode.Auto } }
fun fixed(): FocusModeSelector = { firstOrNull { it == FocusMode.Fixed } }

fun off(): FlashSelector = { firstOrNull { it == Flash.Off } }

fun auto(): AntiBandingModeSelector = { firstOrNull { it == AntiBandingMode.Auto } }
fun hz50(): AntiBandingModeSelector = { firstOrNull { it == AntiBandingMode.HZ50 } }
fun hz60(): AntiBandingModeSelector = { firstOrNull { it == AntiBandingMode.HZ60 } }
fun none(): AntiBandingModeSelector = { firstOrNull { it == AntiBandingMode.None } }

fun manualJpegQuality(quality: Int): QualitySelector = { quality.takeIf { it in this } }
