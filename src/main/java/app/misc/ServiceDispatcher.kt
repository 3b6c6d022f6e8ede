package app.misc

import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.os.Parcel
import android.util.Log

import androidx.cardview.widget.CardView

import com.google.android.gms.internal.location.zzee
import com.google.android.gms.internal.measurement.k7_2
import com.google.android.gms.internal.measurement.m7_2
import com.google.android.gms.internal.measurement.x8_2
import com.google.android.gms.internal.measurement.z8_2
import com.google.android.gms.internal.mlkit_vision_text_common.zzr
import com.google.android.gms.internal.mlkit_vision_text_common.zzvb
import com.google.android.gms.location.LastLocationRequest

import java.io.File
import java.util.ArrayList

import kotlin.math.ceil

import app.samsung.EsignOtpFragment
import app.kyc2.AppType
import app.capture.Dispatcher
import app.flags.EntryFilter
import app.flags.FlagDefinitions
import app.flags.FlagSupplier
import app.adapter.Converter
import app.adapter.EmptyValue
import app.adapter.Lists
import app.adapter.SharedDefaults
import app.adapter.Strings
import app.arch.Mapper
import app.bitmap.BitmapPool
import app.cache.CacheKey
import app.cachewrite.CacheWriter
import app.camera.ConfigEntry
import app.card.RoundRectDrawable
import app.card.RoundRectMath
import app.component.ComponentContainer
import app.component.ComponentFactory
import app.container.RestrictedContainer
import app.feature.FeatureComponent
import app.featuregroup.DiskCache
import app.image.BitmapListener
import app.lifecycle.Lifecycle
import app.lifecycle.LifecycleListener
import app.location.LocationClient
import app.location.LocationResultBinder
import app.location.LocationService
import app.location.ParcelUtils
import app.locationfeatures.LocationFeatures
import app.media.KeyLookup
import app.pool.Resetter
import app.registrar.ProvidedComponent
import app.remote.RemoteCall
import app.session.InstallerCallback
import app.tasks.ResultSource
import app.text.RecognizedBlock
import app.textconv.ElementConverter
import app.textutil.CornerPoints
import app.usecasetype.UseCaseMapper

/**
 * One class serves several unrelated interfaces. Only create, convert and getFlagValue depend on
 * kind; every other member behaves the same for all instances.
 */
class ServiceDispatcher(val kind: Int) : Converter, DiskCache, Resetter, InstallerCallback, Mapper, BitmapPool,
    BitmapListener, RemoteCall, KeyLookup, ComponentFactory, Lifecycle, EntryFilter, FlagSupplier {

    override fun onState(state: Int) {

    }

    override fun put(key: CacheKey, writer: CacheWriter) {}

    /**
     * Tries three ways to fetch the last location, in order of feature support. The first two
     * return at once and deliver the location to source later through LocationResultBinder; only
     * the last sets the result before returning.
     */
    override fun accept(client: Any?, result: Any?) {
        val source = result as ResultSource
        val locationClient = client as LocationClient
        // One request is shared by both asynchronous paths. The synchronous path below never sends
        // it.
        val request = LastLocationRequest(Long.MAX_VALUE, 0, false, null)
        if (locationClient.hasFeature(LocationFeatures.LAST_LOCATION_WITH_RECEIVER)) {
            val service = locationClient.getService() as LocationService
            val callback = LocationResultBinder(source)
            val receiver = zzee(4, null, callback, null, null)
            val parcel = service.J()
            // The request must be written before the receiver. The service reads the parcel in
            // write order, so swapping these two lines breaks unmarshalling.
            ParcelUtils.writeParcelable(parcel, request)
            ParcelUtils.writeParcelable(parcel, receiver)
            service.L(parcel, 90)
            return
        }
        if (locationClient.hasFeature(LocationFeatures.LAST_LOCATION_WITH_CALLBACK)) {
            val service = locationClient.getService() as LocationService
            val callback = LocationResultBinder(source)
            val parcel = service.J()
            // Same layout as above, except a raw binder follows the request instead of a
            // parcelable receiver.
            ParcelUtils.writeParcelable(parcel, request)
            parcel.writeStrongBinder(callback)
            service.L(parcel, 82)
            return
        }
        // Without either feature, the last location is read synchronously from the service reply.
        val service = locationClient.getService() as LocationService
        val parcel = service.J()
        // Ownership is split. parcel is always recycled in finally, but reply must outlive the try
        // block because the location is read from it afterwards. So reply is recycled in catch
        // only on failure, and after the read on success.
        val reply = Parcel.obtain()
        try {
            service.c.transact(7, parcel, reply, 0)
            // Turns an exception sent back by the service into a local throw. That sends control
            // to the catch, which is why reply is recycled there.
            reply.readException()
        } catch (e: RuntimeException) {
            reply.recycle()
            throw e
        } finally {
            parcel.recycle()
        }
        // Can be null when the service has no last location; source then receives null as its
        // result.
        val location = ParcelUtils.readParcelable(reply, Location.CREATOR) as Location?
        reply.recycle()
        source.setResult(location)
    }

    override fun apply(obj: Any?): Any? {
        return obj
    }

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, config)
        return bitmap
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * Kind 19 yields a UseCaseMapper. Every other kind wraps the container's ElementConverter
     * provider.
     */
    override fun create(container: ComponentContainer): Any {
        return when (kind) {
            19 -> {
                val component = (container as RestrictedContainer).get(FeatureComponent::class.java)
                UseCaseMapper(0)
            }
            else -> {
                val provider = (container as RestrictedContainer).getProvider(ElementConverter::class.java)
                ProvidedComponent(provider)
            }
        }
    }

    override fun onAttach(listener: LifecycleListener) {}

    override fun getProfileFile(key: CacheKey): File? {
        return null
    }

    override fun logDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onBitmapReady(bitmap: Bitmap, pool: BitmapPool?) {}

    /**
     * Codes without a name, including 9 and anything above 11, log an empty message.
     */
    override fun reportResult(resultCode: Int, any: Any?) {
        val resultMessage: String = when (resultCode) {
            1 -> {
                "RESULT_INSTALL_SUCCESS"
            }
            2 -> {
                "RESULT_ALREADY_INSTALLED"
            }
            3 -> {
                "RESULT_UNSUPPORTED_ART_VERSION"
            }
            4 -> {
                "RESULT_NOT_WRITABLE"
            }
            5 -> {
                "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            }
            6 -> {
                "RESULT_BASELINE_PROFILE_NOT_FOUND"
            }
            7 -> {
                "RESULT_IO_EXCEPTION"
            }
            8 -> {
                "RESULT_PARSE_EXCEPTION"
            }
            10 -> {
                "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            }
            11 -> {
                "RESULT_DELETE_SKIP_FILE_SUCCESS"
            }
            else -> ""
        }
        when (resultCode) {
            // Only codes 6, 7 and 8 go to the error log with a throwable. For these, any must be a
            // Throwable or null, or the cast throws ClassCastException.
            6, 7, 8 -> Log.e("ProfileInstaller", resultMessage, any as Throwable?)
            else -> Log.d("ProfileInstaller", resultMessage)
        }
    }

    override fun start(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun onFinish() {

    }

    /**
     * Kind 1 turns a zzvb into a RecognizedBlock; every other kind expects a zzr.
     */
    override fun convert(param: Any?): Any? {
        return when (kind) {
            1 -> {
                val element = param as zzvb
                val text = element.a
                val rect = element.b
                val cornerPoints = element.c
                val language = element.d

                val block = RecognizedBlock(text, rect, cornerPoints, language, null)
                val children = element.g
                // A null child list is treated as empty, so transform never sees null.
                Lists.transform(children ?: ArrayList<Any?>(), ElementConverter(1))

                return block
            }
            else -> {
                val element = param as zzr
                val frame = element.b
                val languageCode = element.f
                val points = CornerPoints.toPoints(frame)
                val rawText = element.d
                // Null or empty text becomes "", so the block's text is never null.
                val text = if (Strings.isNullOrEmpty(rawText)) {
                    ""
                } else {
                    rawText
                }
                // The rectangle is derived from the corner points, so it always encloses them.
                val rect = CornerPoints.boundingBox(points)
                // A missing language becomes "und", the BCP 47 tag for an undetermined language.
                val language = if (Strings.isNullOrEmpty(languageCode)) {
                    "und"
                } else {
                    languageCode
                }
                val confidence = element.b.e
                val defaults = SharedDefaults.DEFAULT
                val empty = EmptyValue.INSTANCE
                return RecognizedBlock(text, rect, points, language, null)
            }
        }
    }

    override fun clearList(value: Any?) {
        (value as MutableList<*>).clear()
    }

    override fun lookup(key: String?, fallback: String?): String? {
        return null
    }

    override fun onRelease() {

    }

    override fun createBlankBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        val createBitmap = Bitmap.createBitmap(width, height, config)
        return createBitmap
    }

    override fun matches(entry: ConfigEntry): Boolean {
        return false
    }

    /**
     * The drawable is updated only when padding or one of the two insets changed. This skips a
     * needless bounds recompute and redraw on repeated calls.
     */
    open fun applyCardPadding(dispatcher: Dispatcher, f: Float) {
        val droidCardDelegate = dispatcher.background as RoundRectDrawable
        val useCompatPadding = (dispatcher.cardView as CardView).getUseCompatPadding()
        val preventCornerOverlap = (dispatcher.cardView as CardView).getPreventCornerOverlap()
        if (f != droidCardDelegate.padding || droidCardDelegate.insetForPadding != useCompatPadding || droidCardDelegate.insetForRadius != preventCornerOverlap) {
            droidCardDelegate.padding = f
            droidCardDelegate.insetForPadding = useCompatPadding
            droidCardDelegate.insetForRadius = preventCornerOverlap
            droidCardDelegate.updateBounds(null)
            droidCardDelegate.invalidateSelf()
        }
        // Without compat padding, the shadow is not reserved inside the card, so content padding
        // is reset to zero.
        if (!(dispatcher.cardView as CardView).useCompatPadding) {
            dispatcher.setContentPadding(0, 0, 0, 0)
            return
        }
        val delegate = dispatcher.background as RoundRectDrawable
        val padding = delegate.padding
        val radius = delegate.radius
        // Rounding up keeps content clear of the shadow: a computed 5.3 px becomes 6. The same
        // value is used for left and right, and the vertical one for top and bottom.
        val ceil = ceil(RoundRectMath.calculateHorizontalPadding(padding, radius, (dispatcher.cardView as CardView).getPreventCornerOverlap()).toDouble()).toInt()
        val ceil2 = ceil(RoundRectMath.calculateVerticalPadding(padding, radius, (dispatcher.cardView as CardView).getPreventCornerOverlap()).toDouble()).toInt()
        dispatcher.setContentPadding(ceil, ceil2, ceil, ceil2)
    }

    /**
     * Each kind reads one flag and casts it to the expected type. A flag of another type throws
     * ClassCastException.
     */
    override fun getFlagValue(): Any? {
       return  when (kind) {

           23 -> {
               val definitions = FlagDefinitions.ALL
               x8_2.b.get()
               z8_2.c.b() as Boolean
           }
           24 -> {
               val definitions = FlagDefinitions.ALL
               k7_2.b.get()
               (m7_2.o0.b() as Long).toInt()
           }
           25 -> {
               val definitions = FlagDefinitions.ALL
               k7_2.b.get()
               m7_2.N.b() as String?
           }
           26 -> {
               val definitions = FlagDefinitions.ALL
               k7_2.b.get()
               (m7_2.P.b() as Long).toInt()
           }
           27 -> {
               val definitions = FlagDefinitions.ALL
               k7_2.b.get()
               m7_2.f0.b() as Long
           }
           28 -> {
               val definitions = FlagDefinitions.ALL
               k7_2.b.get()
               m7_2.V.b() as Long
           }
           else -> {
               val definitions = FlagDefinitions.ALL
               k7_2.b.get()
               m7_2.m.b() as Long
           }
       }
    }

    companion object {
        /**
         * Instances hold nothing but kind, so these shared objects carry no per-call state.
         */
        val KIND_22 = ServiceDispatcher(22)

        val KIND_23 = ServiceDispatcher(23)
        val KIND_24 = ServiceDispatcher(24)

        val KIND_25 = ServiceDispatcher(25)
        val KIND_26 = ServiceDispatcher(26)
        val KIND_27 = ServiceDispatcher(27)

        val KIND_28 = ServiceDispatcher(28)

        val KIND_29 = ServiceDispatcher(29)

        val KIND_14 = ServiceDispatcher(14)

        fun createOtpEmergencyFragment(
            entryPoint: String?,
            otpMethod: Int,
            mobile: String,
            transactionId: String,
            appId: String,
            signatureKey: String?,
            appType: AppType?
        ): EsignOtpFragment {
            // requestKey is fixed. time records when this fragment was created, not when it is
            // shown.
            val esignOtpFragment = EsignOtpFragment()
            val bundle = Bundle()
            bundle.putString("entryPoint", entryPoint)
            bundle.putLong("time", System.currentTimeMillis())
            bundle.putString("mobile", mobile)
            bundle.putString("requestKey", "REQUEST_KEY_OTP_EMERGENCY_FLOW")
            // otpMethod is stored as a Serializable, not with putInt.
            bundle.putSerializable("otpMethod", otpMethod)
            bundle.putString("transactionId", transactionId)
            bundle.putString("appId", appId)
            bundle.putString("signatureKey", signatureKey)
            // A null appType falls back to "SF_APP", so argAppType is never absent.
            bundle.putString("argAppType", appType?.name ?: "SF_APP")
            esignOtpFragment.arguments = bundle
            return esignOtpFragment
        }
    }
}
