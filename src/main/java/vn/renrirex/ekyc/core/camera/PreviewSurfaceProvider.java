package vn.renrirex.ekyc.core.camera;

/**
 * Returns the preview target as a plain Object, so its concrete type is left to implementations.
 */
public interface PreviewSurfaceProvider {
    Object get();
}
