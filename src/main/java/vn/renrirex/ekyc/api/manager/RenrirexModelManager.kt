/*
 * Fetches a named model for "android" in the background, and reuses the cached file when it
 * matches that model's listed version. init returns at once. The work runs on an IO-dispatcher
 * scope owned by this object, so it is not tied to the caller's lifecycle. Its only outcome is the
 * private filePath, set from the cache or from a freshly saved download. Missing versions, no
 * match, null downloads and exceptions end the run with a log at most, leaving filePath unchanged.
 */
package vn.renrirex.ekyc.api.manager

import android.content.Context
import java.io.ByteArrayInputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import vn.renrirex.ekyc.api.repository.RenrirexModelRepository
import vn.renrirex.ekyc.common.utils.Log

object RenrirexModelManager {
    private val ioScope: CoroutineScope = CoroutineScope(Job() + Dispatchers.IO)

    private const val classTag = "RenrirexModelManager"

    /**
     * Holds the path of the cached or saved model file. It keeps its initial value until a run
     * succeeds.
     */
    private var filePath: String = ""

    @JvmStatic
    fun init(context: Context, baseURL: String, modelName: String) {
        ioScope.launch {
            try {
                val modelRepository = RenrirexModelRepository(baseURL)
                val result = modelRepository.listVersions("android")

                if (result == null) {
                    Log.w(classTag, "No versions fetched")
                    return@launch
                }

                // Takes the first entry with a matching name, so later duplicates are ignored.
                val versionModel = result.data.firstOrNull{
                    it.name == modelName
                }

                if (versionModel == null) {
                    Log.w(classTag, "No matched model")
                    return@launch
                }

                // The version list is fetched before the cache is checked, so the cache is reached
                // only when a matching version exists, and used only when it holds that version.
                val cachedModel = RenrirexCacheManager.loadModel(context)
                // Cache entries are named name-version, so a model "face" at version "2" is reused
                // only if the cached name is "face-2".
                if (cachedModel != null && cachedModel.name == "${versionModel.name}-${versionModel.version}") {
                    filePath = cachedModel.path
                    return@launch
                }

                // The whole model is held in memory as bytes before being written through a
                // stream.
                val modelBytes = RenrirexModelRepository(baseURL).downloadModelBytes("android", versionModel.name, versionModel.version) ?: return@launch
                val saveFile = RenrirexCacheManager.cacheModel(context, versionModel.name,  versionModel.version, ByteArrayInputStream(modelBytes))
                // A failed save leaves filePath at whatever earlier value it had.
                if (saveFile != null) {
                    filePath = saveFile.path
                }
            } catch (e: IOException) {
                Log.e(classTag, "Network error", e)
            } catch (e: Exception) {
                Log.e(classTag, "Unexpected error", e)
            }
        }
    }
}
