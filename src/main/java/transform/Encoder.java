/*
 * Declares an identified encoder writing data to a buffered stream.
 */
package transform;

import java.io.BufferedOutputStream;

public interface Encoder<T> {
    String getId();

    boolean encode(Object data, BufferedOutputStream outputStream);
}
