/*
 * Declares an identified loader building a Resource from a model.
 */
package transform;

import resource.Resource;

import java.io.IOException;

public interface ResourceLoader<T, Z> {
    Resource load(int x, int y, Object model) throws IOException;

    String getId();
}
