/*
 * Stand-in for the Megvii MegLive liveness SDK (a vendor AAR on no registry): the callback that
 * receives a detection's outcome. errCode 1000 means passed; token and data then carry the result.
 */
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {
    void onDetectFinish(String token, int errCode, String errorMsg, String data);
}
