/*
 * Saves a language bundle and a model stream as files in the app's private files directory,
 * records in preferences which file is current, and later finds them again from those preferences.
 * The language file is named by its version id, and the model file by name and version joined with
 * a hyphen. The suspending methods do their disk work on the IO dispatcher, while loadModel runs
 * on the caller's thread. Each loader returns null when its preference is blank or its file is
 * missing.
 */
package vn.renrirex.ekyc.api.manager

import android.content.Context
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.renrirex.ekyc.common.utils.JsonUtil
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.common.utils.PreferencesUtils
import vn.renrirex.ekyc.core.model.dto.DynamicLanguage

object RenrirexCacheManager {

    private const val classTag = "RenrirexCacheManager"

    suspend fun cacheLanguage(context: Context, language: DynamicLanguage) {
        return withContext(Dispatchers.IO) {
            // The version id serves as both the file name and the stored pointer, so loadLanguage
            // can rebuild the path from preferences alone.
            val fileName = language.data.versionId
            val file = File(context.filesDir, fileName)
            try {
                val content = JsonUtil.default.encodeToString(
                    DynamicLanguage.serializer(),
                    language
                )
                file.writer().use {
                    it.write(content)
                }
                // Set only after the write finishes; an IOException skips it, so the previous
                // pointer stays.
                PreferencesUtils.setLanguageVersion(fileName)

                Log.v(classTag, "cacheLanguage file = $file")

            } catch (e: IOException) {
                Log.e(classTag, "cacheLanguage error", e)
            }
        }
    }

    suspend fun cacheModel(
        context: Context,
        name: String,
        version: String,
        stream: InputStream
    ): File? {
        return withContext(Dispatchers.IO) {
            // For name card and version 3 this gives card-3, the same name loadModel rebuilds from
            // the two stored preferences.
            val fileName = "$name-$version"
            val file = File(context.filesDir, fileName)
            try {
                // The caller's stream is closed here whether or not copying succeeds.
                stream.use { input ->
                    file.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
                PreferencesUtils.setCardModelName(name)
                PreferencesUtils.setCardModelVersion(version)

                Log.v(classTag, "cacheModel file = $file")

                return@withContext file
            } catch (e: IOException) {
                Log.e(classTag, "cacheModel error", e)
            }
            return@withContext null
        }
    }

    suspend fun loadLanguage(context: Context): DynamicLanguage? {
        return withContext(Dispatchers.IO) {
            // A blank stored version means no language has been cached.
            val version = PreferencesUtils.getLanguageVersion()
                .takeIf { it.isNotBlank() } ?: return@withContext null
            val file = File(context.filesDir, version)
            if (!file.exists()) return@withContext null
            try {
                val serializedString = file.readText()
                val data = JsonUtil.default.decodeFromString(DynamicLanguage.serializer(), serializedString)

                Log.v(classTag, "loadLanguage loaded file = $file")

                return@withContext data
            } catch (e: IOException) {
                Log.e(classTag, "loadLanguage error", e)
            }
            return@withContext null
        }
    }

    fun loadModel(context: Context): File? {
        val name = PreferencesUtils.getCardModelName()
            .takeIf { it.isNotBlank() } ?: return null
        val version = PreferencesUtils.getCardModelVersion()
            .takeIf { it.isNotBlank() } ?: return null
        val fileName = "$name-$version"
        val file = File(context.filesDir, fileName)
        if (!file.exists()) return null

        Log.v(classTag, "loadModel loaded file = $file")

        return file
    }

}
