/*
 * Declares an identified transformation of a Resource to given dimensions.
 */
package transform;

import resource.Resource;

public interface Transformation2<T> {
    Resource<T> transform(Resource<T> resource, int width, int height);

    String getId();
}
