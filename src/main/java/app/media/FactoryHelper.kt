package app.media

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.CamcorderProfile
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Size
import android.view.View
import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk
import androidx.databinding.d_2
import androidx.databinding.x_2
import androidx.databinding.y_2
import androidx.fragment.app.h1_2
import app.analytics.ImageFormats
import app.anim.AnimationUtils
import app.camera.CamcorderProfileHelper
import app.cameraimpl.CameraCaptureResult
import app.cameraimpl.CaptureConfig
import app.capture.CapturePacket
import app.captureresult.CaptureResultImageInfo
import app.common.ValueHolder
import app.components.ComponentContainer
import app.components.ComponentFactory
import app.dialog.VerificationFailDialog
import app.dynamite.ModuleVersions
import app.dynamite.SelectionResult
import app.dynamite.VersionPolicy
import app.engine.MultiTypeAdapter
import app.executor.SequentialExecutor
import app.exifinterface.ExifInterface
import app.feature.Cleaner
import app.feature.CleanerReference
import app.feature.EmptyCaptureResult
import app.glide.Lifecycle
import app.glide.RequestManagerFactory
import app.glide.RequestManagerTreeNode
import app.hex.HexDigits
import app.host.HostComponent
import app.imageutil.Exif
import app.imageutil.TransformUtils
import app.imaging.CaptureException
import app.io.ByteString
import app.kyc2.AppType
import app.kyc2.CustomRequestManager
import app.measurement.FlagRegistry
import app.measurement.FlagSupplier
import app.nfc.NfcWelcomeFragment
import app.processing.ProcessingImage
import app.provider.Provider
import app.quirk.DeviceQuirks
import app.support.ConfigValueSource
import app.tabs.TabView
import app.tasks.CleanupTask
import app.time.Clock
import app.util.Preconditions
import app.video.MediaInitializer
import app.viewutil.ViewUtils
import app.worker.CleanerLoop
import com.welsanex.sfvnlibrary.bean.WorkflowType
import com.google.android.gms.internal.measurement.f8_2
import com.google.android.gms.internal.measurement.g8_2
import com.google.android.gms.internal.measurement.h8
import com.google.android.gms.internal.measurement.k7_2
import com.google.android.gms.internal.measurement.m7_2
import com.google.android.material.tabs.TabLayout
import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.util.concurrent.Executors

/**
 * One class serves many roles. The constructor value picks the role, and resolveConfigValue
 * branches on it. Each flag instance in the companion carries its own value from 23 to 29.
 */
class FactoryHelper(val kind: Int) : d_2, ConfigValueSource, RequestManagerFactory, Clock, VersionPolicy,
    MediaInitializer, CamcorderProfileHelper, Provider, ComponentFactory, RequestManagerTreeNode, FlagSupplier {

    /**
     * Always builds the instance with kind 22; both arguments are ignored.
     */
    constructor(host: HostComponent?, fragment: h1_2?) : this(22)

    companion object {
        @JvmField
        var sharedInstance: FactoryHelper? = null
        @JvmField
        var altInstance: FactoryHelper? = null

        @JvmField
        val booleanFlag = FactoryHelper(23)
        @JvmField
        val stringFlagFirst = FactoryHelper(24)
        @JvmField
        val stringFlagSecond = FactoryHelper(25)
        @JvmField
        val longFlagFirst = FactoryHelper(26)
        @JvmField
        val longFlagSecond = FactoryHelper(27)
        @JvmField
        val longFlagThird = FactoryHelper(28)
        @JvmField
        val longFlagFourth = FactoryHelper(29)

        @JvmStatic
        fun getTabIndicatorRect(layout: TabLayout, childView: View?): RectF {
            // A null view gets an empty rect, so the indicator collapses to zero width.
            if (childView == null) return RectF()

            // A tab sized by its content gets an indicator centred on the tab and at least 24dp
            // wide. For example, left 100 and right 300 give cx 200, so content width 40 spans 180
            // to 220.
            if (!layout.u && childView is TabView) {
                val tabView = childView
                var w = tabView.getContentWidth()
                val height = tabView.getContentHeight()
                val minWidth = ViewUtils.dpToPx(tabView.getContext(), 24).toInt()
                if (w < minWidth) {
                    w = minWidth
                }
                val cx = (tabView.getLeft() + tabView.getRight()) / 2
                val cy = (tabView.getTop() + tabView.getBottom()) / 2
                val halfW = w / 2
                return RectF(
                    (cx - halfW).toFloat(),
                    (cy - height / 2).toFloat(),
                    (cx + halfW).toFloat(),
                    (cy + cx / 2).toFloat()
                )
            }
            // In every other case the indicator covers the child's full bounds.
            return RectF(
                childView.getLeft().toFloat(),
                childView.getTop().toFloat(),
                childView.getRight().toFloat(),
                childView.getBottom().toFloat()
            )
        }

        @JvmStatic
        fun hexToBytes(s: String): ByteString {
            // Two digits make one byte, so an odd length is rejected before anything is decoded.
            if (s.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $s")
            }
            val result = ByteArray(s.length / 2)
            for (i in result.indices) {
                val high = HexDigits.decode(s[i * 2])
                val low = HexDigits.decode(s[i * 2 + 1])
                // Digit values 10 and 5 give 10 * 16 + 5 = 165. That is stored as the signed byte
                // -91.
                result[i] = ((high shl 4) + low).toByte()
            }
            return ByteString(result)
        }

        @JvmStatic
        fun toByteString(c: String): ByteString {
            val bytes = c.toByteArray(Charsets.UTF_8)
            val byteString = ByteString(bytes)
            // Keeps the source string next to its UTF-8 bytes.
            byteString.utf8 = c
            return byteString
        }

        @JvmStatic
        fun createInfoFragment(arg1: String?, arg2: String?, arg3: String?): VerificationFailDialog {
            val fragment = VerificationFailDialog()
            val args = Bundle()
            // Null arguments are stored as null entries under their keys.
            args.putString("argTitle", arg1)
            args.putString("argDescription", arg2)
            args.putString("argAction", arg3)
            fragment.setArguments(args)
            return fragment
        }
    }

    fun createMrzFragment(
        workflow: WorkflowType,
        applicationId: String,
        scanRef: String?,
        mrz: String,
        appType: AppType
    ): NfcWelcomeFragment {
        val fragment = NfcWelcomeFragment()
        val args = Bundle()
        args.putString("argApplicationId", applicationId)
        args.putString("argMrz", mrz)
        args.putString("argScanRef", scanRef)
        // The entry point key is always written, with a null value.
        args.putString("argEntryPoint", null)
        args.putString("argAppType", appType.name)
        // Unlike the other arguments, the workflow is passed as a Parcelable.
        args.putParcelable("workflowType", workflow)
        fragment.setArguments(args)
        return fragment
    }

    override fun invoke(
        arg1: com.bumptech.glide.c_2?,
        arg2: Lifecycle?,
        arg3: RequestManagerTreeNode?,
        arg4: Context?
    ): com.bumptech.glide.n_2 {
        return CustomRequestManager(arg1, arg2, arg3, arg4)
    }

    override fun getProfile(arg1: Int, arg2: Int): CamcorderProfile? {
        return CamcorderProfile.get(arg1, arg2)
    }

    /**
     * A local version of the module always wins, and the remote lookup is skipped. Selection -1
     * means local and 1 means remote. If both versions are 0, selection keeps its default.
     */
    override fun resolveModuleVersion(context: Context?, moduleName: String?, checker: ModuleVersions): SelectionResult {
        val result = SelectionResult()
        result.localVersion = checker.getLocalVersion(context, moduleName)
        if (result.localVersion != 0) {
            result.selection = -1
            return result
        }
        result.remoteVersion = checker.getRemoteVersion(context, moduleName, true)
        if (result.remoteVersion != 0) {
            result.selection = 1
        }
        return result
    }

    /**
     * Each call starts a new daemon thread that drains the holder's reference queue. Being a
     * daemon, it does not keep the process alive.
     */
    override fun create(container: ComponentContainer?): Any {
        val holder = Cleaner()
        val cleanupTask = CleanupTask(2)
        val queue = holder.queue
        val references = holder.references
        // The holder's own reference is registered with the cleanup task.
        references.add(CleanerReference(holder, queue, references, cleanupTask))
        val cleaner = CleanerLoop(20, queue, references)
        val mlKitThread = Thread(cleaner, "MlKitCleaner")
        mlKitThread.setDaemon(true)
        mlKitThread.start()
        return holder
    }

    override fun invoke(): Long {
        return System.currentTimeMillis()
    }

    override fun hasProfile(arg1: Int, arg2: Int): Boolean {
        return CamcorderProfile.hasProfile(arg1, arg2)
    }

    @Throws(CaptureException::class)
    fun createImageInfo(arg1: Any?): Any {
        val imageProxyData = arg1 as CapturePacket
        val image = imageProxyData.image
        val imageInfo = imageProxyData.info
        val fileInfo: Exif? = if (ImageFormats.isJpeg(image.getFormat())) {
            try {
                // Rewinding first makes the read start at byte 0. The whole capacity is copied,
                // not just the remaining bytes.
                val buffer = image.getPlanes()[0].getBuffer()
                buffer.rewind()
                val data = ByteArray(buffer.capacity())
                buffer.get(data)
                val inputStream = ByteArrayInputStream(data)
                val fileInfo2 = Exif(ExifInterface(inputStream))
                // Rewinds again so later readers of the plane see the JPEG from the start.
                image.getPlanes()[0].getBuffer().rewind()
                fileInfo2
            } catch (e: IOException) {
                // Unreadable Exif surfaces as a CaptureException, not an IOException.
                throw CaptureException("Failed to extract EXIF data.", e)
            }
        } else null

        // With the rotation quirk present, the capture's own crop and rotation are kept below.
        if (DeviceQuirks.quirks.get(ImageCaptureRotationOptionQuirk::class.java) != null) {
            CaptureConfig.rotationOption
        } else if (ImageFormats.isJpeg(image.getFormat())) {
            Preconditions.checkNotNull(fileInfo, "JPEG image must have exif.")
            fileInfo!!
            val resolution = Size(image.getWidth(), image.getHeight())
            // This is the rotation the Exif tag does not already cover. For example, capture 90
            // with Exif 0 gives 90, and capture 90 with Exif 90 gives 0.
            val rotateValue = imageInfo.rotationDegrees - fileInfo.getRotation()
            // A quarter turn swaps the sides, so 4000x3000 becomes 3000x4000.
            val rotatedSize = if (TransformUtils.is90or270(TransformUtils.within360(rotateValue))) {
                Size(resolution.getHeight(), resolution.getWidth())
            } else resolution
            val rotationMatrix: Matrix = TransformUtils.getRectToRect(
                RectF(0f, 0f, resolution.getWidth().toFloat(), resolution.getHeight().toFloat()),
                RectF(0f, 0f, rotatedSize.getWidth().toFloat(), rotatedSize.getHeight().toFloat()),
                rotateValue, false
            )
            val sensorRect = imageInfo.cropRect
            val cropRectF = RectF(sensorRect)
            rotationMatrix.mapRect(cropRectF)
            // Rotation can put left after right, so the mapped rect is normalised before rounding.
            cropRectF.sort()
            val cropRect = Rect()
            cropRectF.round(cropRect)
            // The remaining rotation is folded into the matrix and crop, so only the Exif rotation
            // is reported.
            val rotationDegrees = fileInfo.getRotation()
            val targetMatrix = Matrix(imageInfo.sensorToBufferTransform)
            // Applies the sensor-to-buffer transform first, then the rotation.
            targetMatrix.postConcat(rotationMatrix)
            val extras: CameraCaptureResult = if (image.getImageInfo() is CaptureResultImageInfo) {
                (image.getImageInfo() as CaptureResultImageInfo).captureResult
            } else EmptyCaptureResult(6)
            val imageFormat = image.getFormat()
            return ProcessingImage(image, fileInfo, imageFormat, rotatedSize, cropRect,
                rotationDegrees, targetMatrix, extras)
        }

        // rotation quirk present, or not a JPEG image: keep the capture's own crop and rotation
        val sensorRect = imageInfo.cropRect
        val rotationDegrees = imageInfo.rotationDegrees
        val targetMatrix = imageInfo.sensorToBufferTransform
        val extras: CameraCaptureResult = if (image.getImageInfo() is CaptureResultImageInfo) {
            (image.getImageInfo() as CaptureResultImageInfo).captureResult
        } else EmptyCaptureResult(6)
        val resolution = Size(image.getWidth(), image.getHeight())
        if (ImageFormats.isJpeg(image.getFormat())) {
            Preconditions.checkNotNull(fileInfo, "JPEG image must have Exif.")
        }
        return ProcessingImage(image, fileInfo, image.getFormat(), resolution,
            sensorRect, rotationDegrees, targetMatrix, extras)
    }

    override fun get(): Any {
        // Every call creates a new single-thread executor.
        return SequentialExecutor(Executors.newSingleThreadExecutor())
    }

    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, fd: Any?) {
        // fd must be a ParcelFileDescriptor; any other type throws ClassCastException.
        extractor.setDataSource((fd as ParcelFileDescriptor).getFileDescriptor())
    }

    override fun j(arg1: x_2, arg2: Int, arg3: ReferenceQueue<*>): y_2 {
        return MultiTypeAdapter(arg1, arg2, arg3).payload as y_2
    }

    override fun extractValue(obj: Any?): Any? {
        return (obj as ValueHolder).getValue()
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, fd: Any?) {
        retriever.setDataSource((fd as ParcelFileDescriptor).getFileDescriptor())
    }

    /**
     * Only the horizontal edges move, while top and bottom keep the drawable's current bounds.
     * Position 0 gives the from tab and 1 the to tab. For example, lefts 0 and 200 at 0.5 give
     * 100.
     */
    fun setIndicatorBounds(context: TabLayout, from: View?, to: View?, position: Float, indicator: Drawable) {
        val fromRect = getTabIndicatorRect(context, from)
        val toRect = getTabIndicatorRect(context, to)
        indicator.setBounds(
            AnimationUtils.lerp(fromRect.left.toInt(), position, toRect.left.toInt()),
            indicator.getBounds().top,
            AnimationUtils.lerp(fromRect.right.toInt(), position, toRect.right.toInt()),
            indicator.getBounds().bottom
        )
    }

    override fun resolveConfigValue(): Any? {
        when (kind) {
            // Kind 23 yields a Boolean, 24 and 25 yield Strings, and 26 to 28 and any other kind
            // yield Longs.
            23 -> {
                f8_2.b.a.a as g8_2
                return h8.a.b() as Boolean
            }
            24 -> {
                // These reads run before each flag lookup, and their values are discarded.
                FlagRegistry.flags
                k7_2.b.get()
                return m7_2.l.b() as String?
            }
            25 -> {
                FlagRegistry.flags
                k7_2.b.get()
                return m7_2.u0.b() as String?
            }
            26 -> {
                FlagRegistry.flags
                k7_2.b.get()
                return m7_2.J.b() as Long
            }
            27 -> {
                FlagRegistry.flags
                k7_2.b.get()
                return m7_2.Q.b() as Long
            }
            28 -> {
                FlagRegistry.flags
                k7_2.b.get()
                return m7_2.i.b() as Long
            }
            else -> {
                FlagRegistry.flags
                k7_2.b.get()
                return m7_2.t0.b() as Long
            }
        }
    }
}
