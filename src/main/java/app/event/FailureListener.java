/*
 * Callback interface that receives the Exception from a failed operation through one method.
 */
package app.event;

public interface FailureListener {
  void onFailure(Exception exception);
}
