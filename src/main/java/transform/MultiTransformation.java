/*
 * Chains several transformations into one: each step receives the previous step's output, and
 * outputs that are no longer needed are recycled. The id is the concatenation of the steps' ids,
 * built once and then cached.
 */
package transform;

import resource.Resource;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class MultiTransformation<T> implements Transformation2<T> {
    public String cachedId;
    public final List<Transformation2<T>> transformations;

    @SafeVarargs
    public MultiTransformation(Transformation2<T>... transformations2) {
        // An empty chain is rejected; Arrays.asList keeps the given order in a fixed-size list.
        if (transformations2.length < 1) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        transformations = Arrays.asList(transformations2);
    }

    @Override
    public final Resource<T> transform(Resource<T> resource, int width, int height) {
        Resource<T> current = resource;
        Iterator<Transformation2<T>> it = transformations.iterator();
        while (it.hasNext()) {
            Resource<T> transformed = it.next().transform(current, width, height);
            // recycle intermediate results that are neither the input nor the new output
            if (current != null && !current.equals(resource) && !current.equals(transformed)) {
                // With input R, a first step giving A and a second giving B, A is recycled after
                // the second step; R is never recycled here.
                current.recycle();
            }
            current = transformed;
        }
        return current;
    }

    @Override
    public final String getId() {
        if (cachedId == null) {
            StringBuilder sb = new StringBuilder();
            Iterator<Transformation2<T>> it = transformations.iterator();
            while (it.hasNext()) {
                sb.append(it.next().getId());
            }
            cachedId = sb.toString();
        }
        return cachedId;
    }
}
