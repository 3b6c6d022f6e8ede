package app.camera

import android.os.Build
import androidx.camera.camera2.internal.compat.quirk.PreviewUnderExposureQuirk
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory.CaptureType
import app.bootstrap.AppInitializer
import app.options.ConfigHolder

/**
 * Helper functions for extracting and applying stream use case information to metadata.
 */
object StreamUseCaseHelper {
    /** Metadata key for stream use case. */
    val streamUseCaseKey: Config.Option<Long> =
        Config.Option.create("camera2.streamSpec.streamUseCase", Long::class.javaPrimitiveType!!)

    /** Used for mapping stream use case to corresponding [CaptureType]. */
    val streamUseCaseCombos = buildMap<Long, Set<CaptureType>> {
        // Below API 33 the map stays empty, so every lookup in isValidStreamCombo misses.
        if (Build.VERSION.SDK_INT >= 33) {
            val sharedPreviewStreams = arrayOf(
                CaptureType.PREVIEW,
                CaptureType.METERING_REPEATING,
                CaptureType.IMAGE_ANALYSIS
            )
            // Keys 4 and 1 accept the same three capture types; only these two keys share a set.
            put(4L, setOf(*sharedPreviewStreams))
            put(1L, setOf(*sharedPreviewStreams))
            put(2L, setOf(CaptureType.IMAGE_CAPTURE))
            put(3L, setOf(CaptureType.VIDEO_CAPTURE))
        }
    }

    /**
     * Capture types that a STREAM_SHARING stream may combine for each stream use case.
     */
    val streamSharingCombos = buildMap<Long, Set<CaptureType>> {
        // Only keys 4 and 3 allow a STREAM_SHARING stream, and below API 33 none do.
        if (Build.VERSION.SDK_INT >= 33) {
            put(
                4L,
                setOf(
                    CaptureType.PREVIEW,
                    CaptureType.IMAGE_CAPTURE,
                    CaptureType.VIDEO_CAPTURE
                )
            )
            put(
                3L,
                setOf(
                    CaptureType.PREVIEW,
                    CaptureType.VIDEO_CAPTURE
                )
            )
        }
    }

    /**
     * Returns a copy of [config] holding [streamUseCase], or null if it already holds that value.
     */
    fun applyStreamUseCase(
        config: Config,
        streamUseCase: Long?
    ): ConfigHolder? {
        // Null is returned only when the option is present and equal; an absent option always
        // yields a new holder.
        if (config.containsOption(streamUseCaseKey)) {
            val streamUseCaseId = config.retrieveOption(streamUseCaseKey)
            if (streamUseCaseId == streamUseCase) {
                return null
            }
        }
        // A new bundle is built from [config], so the caller's config is not edited.
        val builder = MutableOptionsBundle.from(config)
        builder.insertOption(streamUseCaseKey, streamUseCase)
        return ConfigHolder(24, builder)
    }

    /**
     * Validates whether the stream use case combinations are valid, will always return false
     * below API 33.
     */
    fun isValidStreamCombo(
        streamSpecType: CaptureType,
        streamUseCase: Long,
        children: List<CaptureType>
    ): Boolean {
        if (Build.VERSION.SDK_INT < 33) {
            return false
        }
        if (streamSpecType == CaptureType.STREAM_SHARING) {
            val containsStreamUseCase = streamSharingCombos.containsKey(streamUseCase)
            if (!containsStreamUseCase) {
                return false
            }
            val sharingCombo = streamSharingCombos[streamUseCase]!!
            // Children must match the set exactly, in any order. For example, for key 3
            // [VIDEO_CAPTURE, PREVIEW] passes, while [PREVIEW] fails on size.
            if (children.size != sharingCombo.size) {
                return false
            }
            for (child in children) {
                if (!sharingCombo.contains(child)) {
                    return false
                }
            }
            return true
        }
        // A non-sharing stream passes only if its own type is in the key's set. For example, key 2
        // with IMAGE_CAPTURE is true and key 2 with PREVIEW is false.
        val containsStreamUseCase = streamUseCaseCombos.containsKey(streamUseCase)
        if (!containsStreamUseCase) {
            return false
        }
        if (!streamUseCaseCombos[streamUseCase]!!.contains(streamSpecType)) {
            return false
        }
        return true
    }

    /**
     * Returns true for the capture type with ordinal 0 when the capture mode option is 2 and
     * the boolean option is not set; for ordinal 3, when the device has [PreviewUnderExposureQuirk].
     */
    fun shouldForceUnderExposureWorkaround(
        config: Config,
        specType: CaptureType
    ): Boolean {
        // The option reads false when absent, so the non-null assertion cannot fail here.
        val isQuirkEnabled = config.retrieveOption(UseCaseConfig.OPTION_ZSL_DISABLED, false)!!
        if (!isQuirkEnabled && config.containsOption(ImageCaptureConfig.OPTION_IMAGE_CAPTURE_MODE)) {
            // The mode is read as Number so any boxed numeric type converts to Int.
            val templateType =
                (config.retrieveOption(ImageCaptureConfig.OPTION_IMAGE_CAPTURE_MODE) as Number).toInt()
            when (specType.ordinal) {
                0 -> if (templateType == 2) return true
                3 -> if (AppInitializer.scheduler.get(PreviewUnderExposureQuirk::class.java) != null) return true
            }
        }
        return false
    }
}
