/*
 * Byte-reading interface with bulk, single-byte and LineBuffer reads, plus a wait with a timeout
 * for input.
 */
package app.io;

import java.io.IOException;

import buffers.LineBuffer;
import app.util.ColorUtils;

public interface ByteInput {
    ColorUtils getSource();

    int read(byte[] buffer, int offset, int length) throws IOException;

    int readTo(LineBuffer buffer) throws IOException;

    boolean await(int timeout) throws IOException;

    int read() throws IOException;
}
