/*
 * Narrows Encoder to Resource values, adding no members.
 */
package transform;

import resource.Resource;

public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
}
