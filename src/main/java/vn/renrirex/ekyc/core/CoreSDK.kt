/*
 * Holds the process-wide SDK configuration and a few screen-shape checks. initialize loads the
 * language map first and then stores the config. Reading sdkConfig before initialize throws
 * because it is lateinit, so callers can check ready() first.
 */
package vn.renrirex.ekyc.core

import android.content.Context
import android.content.res.Configuration
import vn.renrirex.ekyc.core.manager.RenrirexLanguageManager

class CoreSDK {

        companion object {
            lateinit var sdkConfig: RenrirexSDKConfig

            fun initialize(sdkConfig: RenrirexSDKConfig, languageMap : Map<String,String>) {
                RenrirexLanguageManager.init(languageMap)
                CoreSDK.sdkConfig = sdkConfig
            }

             fun isFoldOpen(activity: Context): Boolean{
                val metrics = activity.resources.displayMetrics
                // Multiplying by 1f makes this a float division: a 1800x1600 screen gives 1.125,
                // which counts as open; 2400x1080 gives about 2.22.
                val heightToWidthRatio = 1f * metrics.heightPixels / metrics.widthPixels

                return heightToWidthRatio < 1.2f
            }

            /**
             * The masked size is at least LARGE only for large and xlarge screens.
             */
            fun isTablet(context: Context): Boolean {
                return (context
                    .resources.configuration
                    .screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
            }

            fun ready(): Boolean {
                return ::sdkConfig.isInitialized
            }

        }
}
