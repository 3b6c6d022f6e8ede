/*
 * Contract for turning one image Resource into another, given decode Options.
 */
package image.transform;

import options.Options;

import resource.Resource;

public interface ImageTransformation {
    Resource transform(Resource image, Options config);
}
