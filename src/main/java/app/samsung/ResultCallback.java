/*
 * Callback that receives three string values: name, count and limitUntil.
 */
package app.samsung;

public interface ResultCallback {
    void onResult(String name, String count, String limitUntil);
}
