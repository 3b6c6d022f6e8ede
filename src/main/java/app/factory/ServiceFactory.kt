package app.factory

import android.content.Context

import androidx.databinding.CreateWeakListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.WeakListener

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.welsanex.sfvnlibrary.bean.WorkflowType
import com.google.android.gms.internal.measurement.h7_2
import com.google.android.gms.internal.measurement.i7_2
import com.google.android.gms.internal.measurement.i8_2
import com.google.android.gms.internal.measurement.j7_2
import com.google.android.gms.internal.measurement.j8_2
import com.google.android.gms.internal.measurement.k7_2
import com.google.android.gms.internal.measurement.k8_2
import com.google.android.gms.internal.measurement.m7_2
import com.google.android.gms.internal.mlkit_vision_text_common.zzl
import com.google.android.gms.internal.mlkit_vision_text_common.zzuz

import java.io.File
import java.lang.ref.ReferenceQueue
import java.util.Arrays

import app.amplitude.Amplitude
import app.amplitude.storage.Storage
import app.amplitude.storage.StorageProvider
import app.amplitude.store.AmplitudeEventStore
import app.callback.ValueCallback
import app.components.ComponentContainer
import app.components.ComponentFactory
import app.consumer.ValueConsumer
import app.dialog.DialogTags
import app.dynamite.ModuleSelection
import app.dynamite.ModuleVersions
import app.dynamite.VersionPolicy
import app.engine.TypedWrapper
import app.feature.FeatureContext
import app.feature.FeatureFactory
import app.flags.FlagDefaults
import app.flags.FlagSupplier
import app.glidemanager.GlideLifecycle
import app.glidemanager.RequestManagerFactory
import app.glidemanager.RequestManagerTreeNode
import app.idcard.TakeNationalIdFragment
import app.imagerequest.ImageRequestOptions
import app.internal.BundleUtils
import app.internal.ListTransforms
import app.internal.StringChecks
import app.internal.ValueConverter
import app.kyc2.AppType
import app.lookup.ComponentLookup
import app.misc.ServiceDispatcher
import app.textgeometry.BoundingGeometry
import app.textresult.RecognizedText
import app.textresult.RecognizedTextBlock

/**
 * One class serves many factory and supplier roles. For zza and convert, the type given to the
 * constructor picks the behaviour.
 */
class ServiceFactory(@JvmField val type: Int) : ValueConverter,
    CreateWeakListener,
    com.bumptech.glide.b_2,
    ValueCallback,
    VersionPolicy,
    ValueConsumer,
    StorageProvider,
    ComponentFactory,
    RequestManagerFactory,
    FlagSupplier {

    // Each instance serves one measurement flag, chosen by its type
    override fun zza(): Any? {
        // Types 23 to 28 each read their own flag. Any other type, including 29, reads a Long flag
        // and cuts it to Int, which keeps only the low 32 bits.
        return when (type) {
            23 -> {
                i8_2.b.a.a as j8_2
                k8_2.a.b() as Boolean
            }
            24 -> {
                FlagDefaults.defaults
                h7_2.b.a.a as i7_2
                j7_2.a.b() as Boolean
            }
            25 -> {
                FlagDefaults.defaults
                k7_2.b.get()
                m7_2.n.b() as String?
            }
            26 -> {
                FlagDefaults.defaults
                k7_2.b.get()
                m7_2.L.b() as Long
            }
            27 -> {
                FlagDefaults.defaults
                k7_2.b.get()
                m7_2.I.b() as Long
            }
            28 -> {
                FlagDefaults.defaults
                k7_2.b.get()
                m7_2.z.b() as Long
            }
            else -> {
                FlagDefaults.defaults
                k7_2.b.get()
                (m7_2.s0.b() as Long).toInt()
            }
        }
    }

    /**
     * The value passed in is ignored.
     */
    override fun accept(value: Any?) {}

    override fun createRequestManager(
        glide: Glide,
        lifecycle: GlideLifecycle,
        treeNode: RequestManagerTreeNode,
        context: Context
    ): RequestManager =
        RequestManager(glide, lifecycle, treeNode, context)

    override fun createStorage(amplitude: Amplitude): Storage {
        val configuration = amplitude.configuration

        var context = configuration.context
        val apiKey = configuration.apiKey
        // Each API key gets its own preferences file, "amplitude-events-" plus the key. Mode 0 is
        // MODE_PRIVATE.
        val sharedPreferences = context.getSharedPreferences("amplitude-events-$apiKey", 0)
        val logger = configuration.loggerProvider.getLogger(amplitude)
        val directory = configuration.storageDirectory()
        // Queued events are stored in an "events" file under the configured storage directory.
        var file = File(directory, "events")
        return AmplitudeEventStore(apiKey, logger, sharedPreferences, file, amplitude.dispatcher)
    }

    override fun build(): ImageRequestOptions = ImageRequestOptions()

    override fun selectModule(context: Context, moduleId: String, versions: ModuleVersions): ModuleSelection {
        val result = ModuleSelection()
        result.localVersion = versions.getLocalVersion(context, moduleId)
        result.remoteVersion = versions.getRemoteVersion(context, moduleId, true)
        val intValue = result.localVersion
        val intValue2 = result.remoteVersion
        // The result is 0 when neither version exists, -1 when local is at least remote (a tie
        // goes to local), and 1 otherwise. For example, local 3 and remote 5 gives 1, while local
        // 5 and remote 5 gives -1.
        result.selection = if (intValue == 0 && intValue2 == 0) {
            0
        } else if (intValue >= intValue2) {
            -1
        } else {
            1
        }
        return result
    }

    override fun create(container: ComponentContainer): Any {
        val featureContext = (container as ComponentLookup).get(FeatureContext::class.java) as FeatureContext
        return FeatureFactory(0)
    }

    override fun create(
        viewDataBinding: ViewDataBinding?,
        fieldId: Int,
        referenceQueue: ReferenceQueue<ViewDataBinding>?
    ): WeakListener =
        TypedWrapper(viewDataBinding, fieldId, referenceQueue).value as WeakListener

    /**
     * Type 1 wraps a whole text result. Every other type treats obj as a single text block.
     */
    override fun convert(obj: Any?): Any? {
        return when (type) {
            1 -> RecognizedText(obj as zzuz)
            else -> {
                val block = obj as zzl
                val frame = block.b
                val language = block.g
                val list = BoundingGeometry.cornerPoints(frame)
                val text = block.e
                // Null or empty text becomes "". A missing language becomes "und", the ISO 639
                // code for an undetermined language.
                val safeText = if (StringChecks.isNullOrEmpty(text)) "" else text
                val rect = BoundingGeometry.boundingRect(list)
                val safeLanguage = if (StringChecks.isNullOrEmpty(language)) "und" else language
                ListTransforms.transform(Arrays.asList(*block.a), ServiceDispatcher(3))
                val frameValue = block.b.e
                RecognizedTextBlock(safeText, rect, list, safeLanguage, null)
            }
        }
    }

    companion object {
        @JvmField
        var sharedInstance: ServiceFactory? = null
        @JvmField
        val remoteBooleanFlag = ServiceFactory(23)
        @JvmField
        val remoteBooleanFlagOptional = ServiceFactory(24)

        /**
         * Type 29 has no case of its own in zza, so it uses the Long-to-Int branch.
         */
        @JvmField
        val remoteIntConfig = ServiceFactory(29)
        @JvmField
        val remoteLongConfigA = ServiceFactory(26)
        @JvmField
        val remoteLongConfigB = ServiceFactory(27)
        @JvmField
        val remoteLongConfigC = ServiceFactory(28)
        @JvmField
        val remoteStringConfig = ServiceFactory(25)

        // Mask bit 0x04 drops the image, 0x20 drops the negative button, 0x40 makes the dialog cancelable
        @JvmStatic
        fun newAlertDialog(
            factory: ServiceFactory,
            requestKey: String?,
            title: String?,
            imageUrl: String?,
            message: String?,
            positiveText: String?,
            negativeText: String?,
            defaultsMask: Int
        ): DialogTags {
            // A bit in the mask drops the value given by the caller, even if it is not null.
            val image = if ((defaultsMask and 4) != 0) null else imageUrl
            val negative = if ((defaultsMask and 0x20) != 0) null else negativeText
            // The dialog can be cancelled only when bit 0x40 is set; if the bit is clear, it
            // cannot be dismissed without a button.
            val cancelable = (defaultsMask and 0x40) != 0
            return DialogTags().apply {
                this.arguments = BundleUtils.toBundle(
                    "request_key" to requestKey,
                    "image_url" to image,
                    "title" to title,
                    "message" to message,
                    "positive_button" to positiveText,
                    "negative_button" to negative
                )
                isCancelable = cancelable
            }
        }

        @JvmStatic
        fun newInstance(
            workflowType: WorkflowType,
            applicationId: String,
            bool: Boolean?,
            i: Int,
            appType: AppType
        ): TakeNationalIdFragment =
            TakeNationalIdFragment().apply {
                // The app type is stored by its name, so whoever reads it must turn the string
                // back into an AppType.
                arguments = BundleUtils.toBundle(
                    "argApplicationId" to applicationId,
                    "argNfcFlow" to bool,
                    "argIdCardMaxAttempt" to i,
                    "argAppType" to appType.name,
                    "workflowType" to workflowType
                )
            }

    }

}
