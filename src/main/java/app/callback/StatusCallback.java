/*
 * Callback contract reporting a named start, per-item progress and a finish.
 */
package app.callback;

public interface StatusCallback {
    void onStarted(String name);
    void onProgress(String item);
    void onFinished(String item);

}
