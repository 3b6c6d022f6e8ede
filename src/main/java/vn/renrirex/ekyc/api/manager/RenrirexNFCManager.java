/*
 * Provides an eagerly created singleton for NFC location lookups. Each getNFCLocation call builds
 * a new repository for the given mrz and returns that repository's suspend result through the
 * continuation.
 */
package vn.renrirex.ekyc.api.manager;

import coroutines.Continuation;

import vn.renrirex.ekyc.api.repository.RenrirexNFCRepository;
import vn.renrirex.ekyc.core.model.dto.NFCLocationResp;

public final class RenrirexNFCManager {
    public static final RenrirexNFCManager INSTANCE;
    private static final String classTag;

    static {
        INSTANCE = new RenrirexNFCManager();
        // The tag is the class's simple name, computed once at class load.
        classTag = RenrirexNFCManager.class.getSimpleName();
    }

    private RenrirexNFCManager() {
    }

    public final Object getNFCLocation(
            String mrz,
            Continuation<? super NFCLocationResp> continuation
    ) {
        return new RenrirexNFCRepository(mrz).getNFCLocation(continuation);
    }
}
