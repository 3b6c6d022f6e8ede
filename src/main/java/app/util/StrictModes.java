/*
 * Static helper that calls permitUnsafeIntentLaunch on a StrictMode VM policy builder and returns
 * the resulting builder for further chaining.
 */
package app.util;

import android.os.StrictMode;

import androidx.annotation.NonNull;

public abstract class StrictModes {
  @NonNull
  public static StrictMode.VmPolicy.Builder allowUnsafeIntents(@NonNull StrictMode.VmPolicy.Builder vmBuilder) {
    return vmBuilder.permitUnsafeIntentLaunch();
  }

}
