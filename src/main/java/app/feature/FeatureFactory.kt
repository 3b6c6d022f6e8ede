package app.feature

import android.content.res.AssetFileDescriptor
import android.hardware.camera2.CaptureResult
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Bundle

import androidx.fragment.app.d0_2

import com.welsanex.sfvnlibrary.bean.GenerateOtpResponse
import com.google.android.gms.internal.measurement.k7_2
import com.google.android.gms.internal.measurement.m7_2
import com.google.android.gms.internal.measurement.q7_2
import com.google.android.gms.internal.measurement.r7_2
import com.google.android.gms.internal.measurement.s7_2
import com.google.android.gms.internal.measurement.s9_2
import com.google.android.gms.internal.measurement.t9_2
import com.google.android.gms.internal.measurement.u9_2
import com.google.android.gms.internal.mlkit_vision_text_common.zzvd

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList

import app.adapter.BundleUtils
import app.adapter.Converter
import app.adapter.Lists
import app.adapter.Logger
import app.camera.CameraDetails
import app.camera.CaptureMode
import app.camera.CaptureResultInfo
import app.camera.CaptureState
import app.camera.FocusState
import app.camera.TagBundle
import app.collections.EmptyCollection
import app.component.ComponentContainer
import app.component.ComponentFactory
import app.container.RestrictedContainer
import app.samsung.EsignWebFragment
import app.kyc2.AppType
import app.kyc2.UserType
import app.kyc.SourceHolder
import app.dialog.EsignDialogFragment
import app.liveness.LivenessLandingFragment
import app.engine.TypedWrapper
import app.featuregroup.ResolvedFeatureGroup
import app.featuregroup.UseCaseType
import usecase.compat.SupportedFeature
import app.featureresult.UnsupportedGroup
import usecase.compat.UnsupportedUseCase
import usecase.compat.UseCaseMissing
import app.featuretypes.DynamicRangeFeature
import app.featuretypes.FrameRateFeature
import app.featuretypes.ImageCaptureFeature
import app.featuretypes.StabilizationFeature
import app.flags.FlagDefinitions
import app.flags.FlagSupplier
import app.image.DigestHolder
import app.loader.ModelLoader
import app.loader.ModelLoaderFactory
import app.loader.MultiLoaderFactory
import app.loader.SourceUrl
import app.loader.WrappedLoader
import app.media.MediaInitializer
import app.misc.ServiceDispatcher
import app.net.HttpConnectionHolder
import app.pool.ObjectFactory
import app.remote.ResultHandler
import app.resolver.FeatureCombinationResolver
import app.session.SessionConfig
import app.text.RecognizedLine
import app.textutil.RecognizerComponent
import app.usecase.ImageCapture
import app.usecase.Preview
import app.usecasetype.UseCaseMapper
import app.video.VideoCaptureChecks

/**
 * Only create and getFlagValue depend on kind. The remaining members return fixed values for every
 * instance.
 */
class FeatureFactory(val kind: Int) : Converter, ComponentFactory, CaptureResultInfo, ObjectFactory,
    ModelLoaderFactory, ResultHandler, MediaInitializer, FlagSupplier {

    override fun getTagBundle(): TagBundle {
        return TagBundle.EMPTY
    }

    override fun getInstance(): Int {
        return 1
    }

    /**
     * Kind 3 wraps the container's FeatureComponent. Every other kind returns a new
     * DefaultFeature.
     */
    override fun create(container: ComponentContainer): Any {
        return when (kind) {

            3 -> {
                RecognizerComponent((container as RestrictedContainer).get(FeatureComponent::class.java))
            }

            else -> {
                DefaultFeature()
            }
        }
    }

    /**
     * -1 stands for "no timestamp". A caller reading timestamps must not treat it as a real time.
     */
    override fun getTimestamp(): Long {
        return -1L
    }

    override fun getFocusState(): FocusState {
        return FocusState.UNKNOWN
    }

    /**
     * Every Java platform must support SHA-256, so the checked exception is wrapped as unchecked
     * rather than declared.
     */
    override fun newDigest(): Any {
        try {
            return DigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }

    }

    override fun release(value: Any?) {
        value as SourceHolder
    }

    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, obj: Any?) {
        val fd = obj as AssetFileDescriptor
        // An AssetFileDescriptor can point into a larger file. Offset and length limit reading to
        // the asset's own bytes; the descriptor alone would expose the whole file.
        extractor.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
    }

    override fun getUnknownState(): CaptureState {
        return CaptureState.UNKNOWN
    }

    /**
     * Turns a zzvd into a RecognizedLine. Its elements go through ServiceDispatcher kind 1, the
     * block path.
     */
    override fun convert(param: Any?): Any? {
        val element = param as zzvd
        val confidence = element.f
        val text = element.a
        val rect = element.b
        val cornerPoints = element.c
        val language = element.d
        val a2 = RecognizedLine(text, rect, cornerPoints, language, null)
        Lists.transform(element.e, ServiceDispatcher(1))
        return a2
    }

    override fun getCaptureResult(): CaptureResult? {
        return null
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, obj: Any?) {
        val fd = obj as AssetFileDescriptor
        retriever.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
    }

    /**
     * Loads SourceUrl models by delegating to whatever loader the factory builds for InputStream.
     */
    override fun createLoader(factory: MultiLoaderFactory): ModelLoader {
        return WrappedLoader(
            factory.build(SourceUrl::class.java,
                InputStream::class.java), 1)
    }

    override fun getUnknownMode(): CaptureMode {
        return CaptureMode.UNKNOWN
    }


    /**
     * Each kind reads one flag. Kind 22 returns a boxed java.lang.Boolean. Kinds 24, 26 and the
     * default narrow a Long to Int, keeping only the low 32 bits.
     */
    override fun getFlagValue(): Any? {
        return when (kind) {
            22 -> {
                val supplier = q7_2.b.a.a as r7_2
                val booleanValue = s7_2.a.b() as Boolean
                java.lang.Boolean(booleanValue)
            }
            23 -> {
                val definitions = FlagDefinitions.ALL
                val supplier = s9_2.b.a.a as t9_2
                u9_2.a.b() as Boolean
            }
            24 -> {
                val definitions = FlagDefinitions.ALL
                k7_2.b.get()
                (m7_2.k0.b() as Long).toInt()
            }
            25 -> {
                val definitions = FlagDefinitions.ALL
                k7_2.b.get()
                m7_2.T.b() as Long
            }
            26 -> {
                val definitions = FlagDefinitions.ALL
                k7_2.b.get()
                (m7_2.O.b() as Long).toInt()
            }
            27 -> {
                val definitions = FlagDefinitions.ALL
                k7_2.b.get()
                m7_2.v0.b() as Long
            }
            28 -> {
                val definitions = FlagDefinitions.ALL
                k7_2.b.get()
                m7_2.F.b() as Long
            }
            else -> {
                val definitions = FlagDefinitions.ALL
                k7_2.b.get()
                (m7_2.o.b() as Long).toInt()
            }

        }
    }

    companion object {
        @Throws(IOException::class)
        fun createRequest(url: String): HttpConnectionHolder {
            // The connection is opened before returning, so an unreachable host or I/O failure
            // throws IOException here rather than on the first read.
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            return HttpConnectionHolder(connection)
        }

        val KIND_22 = FeatureFactory(22)

        val KIND_23 = FeatureFactory(23)
        val KIND_24 = FeatureFactory(24)

        val KIND_25 = FeatureFactory(25)
        val KIND_26 = FeatureFactory(26)
        val KIND_27 = FeatureFactory(27)


        val KIND_28 = FeatureFactory(28)


        val KIND_29 = FeatureFactory(29)
        fun createAppFragment(
            applicationId: String,
            appType: String
        ): LivenessLandingFragment {
            val liveNessLandingFragment = LivenessLandingFragment()
            // Both arguments are stored as given; appType is a plain string here, not an AppType
            // name.
            liveNessLandingFragment.arguments = BundleUtils.bundleOf(
                TypedWrapper("argApplicationId", applicationId),
                TypedWrapper("argAppType", appType))
            return liveNessLandingFragment
        }

        fun createDialogFragment(
            requestKey: String?,
            imageUrl: String?,
            title: String?,
            desc: String?,
            positiveButton: String?
        ): EsignDialogFragment {
            val esignDialogFragment = EsignDialogFragment()
            // Every value may be null and is stored unchanged, so the dialog must handle each key
            // being null.
            esignDialogFragment.arguments =
                BundleUtils.bundleOf(
                    TypedWrapper("request_key", requestKey),
                    TypedWrapper("image_url", imageUrl),
                    TypedWrapper("title", title),
                    TypedWrapper("desc", desc),
                    TypedWrapper("positive_button", positiveButton)
                )
            return esignDialogFragment
        }
        fun createEsignFragment(
            applicationId: String,
            response: GenerateOtpResponse?,
            errorMessage: String?,
            applicationType: AppType,
            userType: UserType?
        ): EsignWebFragment {
            // request_key is fixed. time records when this fragment was built.
            val esignFragment = EsignWebFragment()
            val bundle = Bundle()
            bundle.putString("request_key", "REQUEST_CODE_ESIGN_KV_NATIVE")
            bundle.putString("application_id", applicationId)
            bundle.putString("errorMessage", errorMessage)
            bundle.putLong("time", System.currentTimeMillis())
            bundle.putParcelable("generateOtpResponse", response)
            bundle.putString("argAppType", applicationType.name)
            // With no userType, argUserType is left out entirely rather than stored as null.
            if (userType != null) {
                bundle.putString("argUserType", userType.name)
            }
            esignFragment.arguments = bundle
            return esignFragment
        }
        /**
         * Returns null when no feature is requested. Otherwise it returns the resolved group or
         * throws IllegalArgumentException. Checks run in a fixed order and the first failure wins:
         * an undefined use case, then a required feature whose use case is absent, then the
         * resolver.
         */
        fun resolveFeatureGroup(cameraInfo: CameraDetails, sessionConfig: SessionConfig): ResolvedFeatureGroup? {
            val resolver = FeatureCombinationResolver(3, cameraInfo)
            val preferredFeatures = sessionConfig.preferredFeatures
            Logger.debug("ResolvedFeatureGroup", "resolveFeatureGroup: sessionConfig = $sessionConfig, lensFacing = ${cameraInfo.getLensFacing()}")
            val requiredFeatures = sessionConfig.requiredFeatures
            if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
                // No feature requested
                return null
            }
            val useCases = sessionConfig.useCases
            if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
                throw IllegalArgumentException("Must have at least one required or preferred feature")
            }
            fun hasImageCapture(): Boolean {
                for (useCase in useCases) {
                    if (useCase is ImageCapture) {
                        return true
                    }
                }
                return false
            }

            fun cameraHasStreamingTargets(): Boolean {
                for (useCase in useCases) {
                    if (useCase is Preview || VideoCaptureChecks.isVideoCapture(
                            useCase
                        )){
                        return true
                    }
                }
                return false
            }

            // Both scans run once, before the feature loops, and are reused by the required and
            // preferred checks.
            val imageCaptureBound = hasImageCapture()
            val cameraHasStreamingTargets = cameraHasStreamingTargets()

            var result: Any? = null
            for (useCase in useCases) {
                // One use case of undefined type rejects the whole config before any feature is
                // looked at.
                if (UseCaseMapper.typeOf(useCase) == UseCaseType.UNDEFINED) {
                    result = UnsupportedUseCase(useCase)
                    break
                }
            }

            if (result == null) {
                for (cameraFeature in requiredFeatures) {
                    // A required image-capture feature needs an ImageCapture use case. Dynamic
                    // range, frame rate and stabilization need a Preview or a video capture.
                    if (cameraFeature is ImageCaptureFeature) {
                        if (!imageCaptureBound) {
                            result = UseCaseMissing(
                                UseCaseType.IMAGE_CAPTURE.toString(),
                                cameraFeature
                            )
                            break
                        }
                    } else if ((cameraFeature is DynamicRangeFeature || cameraFeature is FrameRateFeature || cameraFeature is StabilizationFeature) && !cameraHasStreamingTargets) {
                        result = UseCaseMissing(
                            "${UseCaseType.PREVIEW}" +
                                    " or ${UseCaseType.VIDEO_CAPTURE}", cameraFeature
                        )
                        break
                    }
                }
            }

            if (result == null) {
                // Image capture features are only preferred when an image capture use case is bound.
                val favoredPreferredFeatures: MutableList<Any?> = ArrayList()
                // Preferred image-capture features are dropped when no ImageCapture is bound.
                // Required ones raise an error instead.
                for (cameraFeature in preferredFeatures) {
                    if (cameraFeature !is ImageCaptureFeature || imageCaptureBound) {
                        favoredPreferredFeatures.add(cameraFeature)
                    }
                }
                result = resolver.resolve(
                    sessionConfig, favoredPreferredFeatures, 0,
                    EmptyCollection.INSTANCE
                )
            }
            // Each failure result becomes an IllegalArgumentException that names what is missing
            // or unsupported, for example "IMAGE_CAPTURE must be added for" the feature.
            if (result is SupportedFeature) {
                val resolvedFeatureGroup = result.resolvedFeatureGroup
                Logger.debug("ResolvedFeatureGroup", "resolvedFeatureGroup = $resolvedFeatureGroup")
                return resolvedFeatureGroup
            }  else  if (result is UnsupportedGroup) {
                throw IllegalArgumentException(
                    "Feature group is not supported"
                )
            } else if (result is UnsupportedUseCase) {
                throw IllegalArgumentException("${result.unsupportedUseCase} is not supported")
            } else if (result is UseCaseMissing) {
                throw IllegalArgumentException(
                    "${result.requiredUseCases} must be added for ${result.featureRequiring}"
                )
            } else {
                throw d0_2()
            }
        }
    }

}
