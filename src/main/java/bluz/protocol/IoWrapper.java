package bluz.protocol;

import com.actions.ibluz.factory.IBluzIO;

import java.io.IOException;

public class IoWrapper {
    private boolean enabled = true;
    private IBluzIO io = null;

    public IoWrapper(IBluzIO iBluzIO) {
        this.io = iBluzIO;
    }

    private void onError(Exception exception) {
        exception.printStackTrace();
        this.enabled = false;
    }

    public void write(byte[] bArr) {
        if (this.enabled) {
            try {
                this.io.flush();
                this.io.write(bArr);
                this.io.flush();
            } catch (Exception e) {
                onError(e);
            }
        }
    }

    public void readFully(byte[] bArr, int i) throws IOException, InterruptedException {
        for (int i2 = 0; i2 < i; i2++) {
            bArr[i2] = (byte) this.io.read();
        }
    }
}
