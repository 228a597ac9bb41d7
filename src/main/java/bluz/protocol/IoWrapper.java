/*
 * Wraps IBluzIO. Each write is flushed before and after, and the first write failure disables all
 * later writes. readFully blocks until length bytes have been read one by one.
 */
package bluz.protocol;

import com.actions.ibluz.factory.IBluzIO;

import java.io.IOException;

public class IoWrapper {
    private boolean enabled = true;
    private IBluzIO io = null;

    public IoWrapper(IBluzIO io) {
        this.io = io;
    }

    private void onError(Exception exception) {
        exception.printStackTrace();
        this.enabled = false;
    }

    public void write(byte[] data) {
        if (this.enabled) {
            try {
                this.io.flush();
                this.io.write(data);
                this.io.flush();
            } catch (Exception e) {
                onError(e);
            }
        }
    }

    public void readFully(byte[] buffer, int length) throws IOException, InterruptedException {
        for (int i = 0; i < length; i++) {
            buffer[i] = (byte) this.io.read();
        }
    }
}
