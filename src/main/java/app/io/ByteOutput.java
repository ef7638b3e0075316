/*
 * Byte-writing interface that takes single values, byte ranges, strings and whole LineBuffers, and
 * can flush what was written.
 */
package app.io;

import java.io.IOException;

import buffers.LineBuffer;
import app.util.ColorUtils;

public interface ByteOutput {
    ColorUtils getSink();

    void writeAll(LineBuffer buffer) throws IOException;

    void write(String text) throws IOException;

    void flush() throws IOException;

    void write(int value) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;
}
