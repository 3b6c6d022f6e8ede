package app.engine

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.media.CamcorderProfile
import android.os.Bundle
import android.os.SystemClock
import android.util.Log

import androidx.databinding.d_2
import androidx.databinding.w_2
import androidx.databinding.x_2
import androidx.databinding.y_2

import app.camera.CamcorderProfileSource
import app.camera.RestrictedContainer
import app.capture.Dispatcher
import app.dialog.ServiceLocator
import app.telnoto.FlagRegistry
import app.telnoto.FlagSource
import clocks.Clock
import compat.CompatHolder
import components.Container
import components.Factory
import factory.InstanceFactory
import info.InfoRegistrar
import info.InfoSource
import modules.ModuleSelector
import modules.Selection
import modules.VersionLookup
import runtime.RuntimeConfig
import sync.ValueFactory
import timing.ElapsedClock
import viewcompat.ScrollFeedback

import com.google.android.gms.internal.measurement.k7_2
import com.google.android.gms.internal.measurement.m7_2
import com.google.android.gms.internal.measurement.w7_2
import com.google.android.gms.internal.measurement.x7_2
import com.google.android.gms.internal.measurement.y7_2

import java.io.Closeable
import java.io.File
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.util.HashSet
import java.util.regex.Pattern
import java.util.zip.ZipFile

open class AppHelper(@JvmField val type: Int) : d_2,
    ScrollFeedback,
    ElapsedClock,
    InstanceFactory,
    ModuleSelector,
    CamcorderProfileSource,
    Clock,
    Factory,
    ValueFactory,
    FlagSource {

    companion object {
        @JvmField
        var instance: AppHelper? = null

        /**
         * The flag constants 0x17 to 0x1d are types 23 to 29, which select the matching branch in
         * read.
         */
        @JvmField
        val booleanFlag: AppHelper = AppHelper(0x17)

        @JvmField
        val stringFlag: AppHelper = AppHelper(0x18)

        @JvmField
        val intFlag: AppHelper = AppHelper(0x19)

        @JvmField
        val longFlagU: AppHelper = AppHelper(0x1a)

        @JvmField
        val longFlagR: AppHelper = AppHelper(0x1b)

        @JvmField
        val longFlagE: AppHelper = AppHelper(0x1c)

        @JvmField
        val stringFlagDefault: AppHelper = AppHelper(0x1d)

        /**
         * Only the first call creates the instance; the class lock keeps concurrent calls from
         * creating two.
         */
        @JvmStatic
        fun init() {
            synchronized(AppHelper::class.java) {
                if (instance == null) {
                    instance = AppHelper(0)
                }
            }
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            // A null closeable is ignored, and an IOException is swallowed; other exceptions still
            // propagate.
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                }
            }
        }

        @JvmStatic
        fun getLibraryName(
            context: Context,
            abis: Array<String?>,
            libraryName: String?,
        ): Dispatcher? {
            val apkPaths = getApkPaths(context)
            for (apkPath in apkPaths) {
                var zipFile: ZipFile? = null
                // Opening the APK is tried up to five times.
                var attempt = 0
                // Opening the APK is tried up to five times; if every attempt fails, the path is
                // skipped.
                while (attempt < 5) {
                    attempt++
                    try {
                        zipFile = ZipFile(File(apkPath), ZipFile.OPEN_READ)
                    } catch (e: IOException) {
                        continue
                    }
                    break
                }
                if (zipFile != null) {
                    var pass = 0
                    while (pass < 5) {
                        pass++
                        for (abi in abis) {
                            val separatorChar = File.separatorChar
                            val entryName = "lib" + separatorChar + abi + separatorChar + libraryName
                            CompatHolder.log("Looking for %s in APK %s...", entryName, apkPath)
                            val entry = zipFile.getEntry(entryName)
                            if (entry != null) {
                                val result = Dispatcher(20, false)
                                // The returned Dispatcher keeps the zip file open, so closing it
                                // falls to the caller.
                                result.zipFile = zipFile
                                result.entry = entry
                                return result
                            }
                        }
                    }
                    // The zip is closed only when no entry matched.
                    try {
                        zipFile.close()
                    } catch (e: IOException) {
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun getSupportedAbis(context: Context, libraryName: String?): Array<String> {
            val separatorChar = File.separatorChar
            // Group 1 captures the directory name between separators; with '/' as separator,
            // "lib/arm64-v8a/libfoo.so" with libraryName "libfoo.so" yields "arm64-v8a".
            // libraryName goes into the pattern unescaped, so any regex characters in it act as
            // pattern syntax.
            val pattern = Pattern.compile(
                "lib" + separatorChar + "([^\\" + separatorChar + "]*)" + separatorChar + libraryName
            )
            // A set collapses ABIs found in several APKs; the order of the result is not defined.
            val abis = HashSet<String>()
            for (apkPath in getApkPaths(context)) {
                val zipFile = try {
                    ZipFile(File(apkPath), ZipFile.OPEN_READ)
                } catch (e: IOException) {
                    continue
                }
                val entries = zipFile.entries()
                while (entries.hasMoreElements()) {
                    val matcher = pattern.matcher(entries.nextElement().name)
                    if (matcher.matches()) {
                        abis.add(matcher.group(1))
                    }
                }
            }
            return abis.toTypedArray()
        }

        @JvmStatic
        fun createFragment(
            url: String,
            trackName: String?,
            title: String?,
        ): ServiceLocator {
            val fragment = ServiceLocator()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putBoolean("agreeAtBottom", false)
            bundle.putString("trackName", trackName)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun getApkPaths(context: Context): Array<String?> {
            val applicationInfo = context.applicationInfo
            val splitSourceDirs = applicationInfo.splitSourceDirs
            if (splitSourceDirs != null && splitSourceDirs.size != 0) {
                val paths = arrayOfNulls<String>(splitSourceDirs.size + 1)
                paths[0] = applicationInfo.sourceDir
                System.arraycopy(
                    splitSourceDirs,
                    0,
                    paths,
                    1,
                    splitSourceDirs.size,
                )
                return paths
            }
            return arrayOf(applicationInfo.sourceDir)
        }
    }

    override fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile? {
        return CamcorderProfile.get(cameraId, quality)
    }

    override fun tryLoadLibrary(
        context: Context?,
        moduleId: String?,
        versions: VersionLookup,
    ): Selection {
        // The remote version is preferred; the local one is queried only when the remote is 0.
        val result = Selection()
        result.remoteVersion = versions.remoteVersion(context, moduleId, true)
        if (result.remoteVersion != 0) {
            result.chosen = 1
            return result
        }
        result.localVersion = versions.localVersion(context, moduleId)
        if (result.localVersion != 0) {
            // chosen is 1 for remote, -1 for local, and keeps its default when both versions are
            // 0.
            result.chosen = -1
        }
        return result
    }

    override fun create(container: Container): Any {
        return InfoRegistrar((container as RestrictedContainer).getProvider(InfoSource::class.java))
    }

    override fun now(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    override val streamProperties: Any
        get() = RuntimeConfig()

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String?): Array<Signature>? {
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    override fun j(binding: x_2, localFieldId: Int, referenceQueue: ReferenceQueue<x_2>): y_2 {
        return w_2(binding, localFieldId, referenceQueue).a
    }

    fun log(message: String) {
        Log.d("Fotoapparat", message)
    }

    fun logCaller() {
        // Index 0 is this method and index 1 its caller, so index 2 is the caller's caller.
        val lastStacktrace = Exception().stackTrace[2]
        val className = lastStacktrace.className
        // Only the simple class name is logged; "a.b.Foo" becomes "Foo: methodName".
        log(className.split('.').last() + ": " + lastStacktrace.methodName)
    }

    override fun onScrollLimit(inputDeviceId: Int, source: Int, axis: Int, isStart: Boolean) {
    }

    override fun onScrollProgress(inputDeviceId: Int, source: Int, axis: Int, deltaInPixels: Int) {
    }

    override fun read(): Any? {
        when (type) {
            23 -> {
                w7_2.b.a.a as x7_2
                val booleanValue = y7_2.a.b() as Boolean
                return booleanValue
            }

            24 -> {
                FlagRegistry.flags
                k7_2.b.get()
                return m7_2.e.b() as String?
            }

            25 -> {
                FlagRegistry.flags
                k7_2.b.get()
                // toInt keeps only the low 32 bits of the Long.
                return (m7_2.r.b() as Long).toInt()
            }

            26 -> {
                FlagRegistry.flags
                k7_2.b.get()
                return m7_2.U.b() as Long
            }

            27 -> {
                FlagRegistry.flags
                k7_2.b.get()
                return m7_2.R.b() as Long
            }

            28 -> {
                FlagRegistry.flags
                k7_2.b.get()
                return m7_2.E.b() as Long
            }

            else -> {
                FlagRegistry.flags
                k7_2.b.get()
                return m7_2.h.b() as String?
            }
        }
    }
}
