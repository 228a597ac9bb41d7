/*
 * Stand-in for the transmitter chip SDK's link interface (com.actions.ibluz.factory.IBluzIO): the byte
 * stream to the device. The project's bluz.protocol code frames and reads packets over it.
 */
package com.actions.ibluz.factory;

import java.io.IOException;

public interface IBluzIO {

    /** The next byte, 0..255, or -1 at the end of the stream. */
    int read() throws IOException, InterruptedException;

    /** The next two bytes, big-endian. */
    short readShort() throws IOException, InterruptedException;

    /** Fills all len bytes from off. */
    int read(byte[] buffer, int off, int len) throws IOException, InterruptedException;

    void write(byte[] data) throws IOException;

    void flush() throws IOException;
}
