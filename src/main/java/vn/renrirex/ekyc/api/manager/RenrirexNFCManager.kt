/*
 * Looks up the NFC location response for a given MRZ string.
 */
package vn.renrirex.ekyc.api.manager

import vn.renrirex.ekyc.api.repository.RenrirexNFCRepository
import vn.renrirex.ekyc.core.model.dto.NFCLocationResp

object RenrirexNFCManager {
    private val classTag = RenrirexNFCManager::class.java.simpleName

    suspend fun getNFCLocation(mrz: String): NFCLocationResp? {
        // Each call builds its own repository for that MRZ, and a null answer is passed straight
        // through.
        return RenrirexNFCRepository(mrz).getNFCLocation()
    }
}
