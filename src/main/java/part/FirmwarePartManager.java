/*
 * Presents one firmware file as part 2 and reads its version on construction. The constructor
 * throws IOException when the file is shorter than 4 bytes, at or above the part's configured
 * maximum size, or when its header can't be read.
 */
package part;

import com.actions.ibluz.ota.updater.UpdatePartConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * The firmware image as one part, the lfi part (id 2). Its first four bytes are the version, in ASCII.
 */
public class FirmwarePartManager extends FilePartManager {

    private static final byte FIRMWARE_PART_ID = 2;
    private final String version;

    public FirmwarePartManager(String path, UpdatePartConfig partConfig) throws Exception {
        super(Collections.singletonMap(FIRMWARE_PART_ID, path), partConfig);
        long size = new File(path).length();
        if (size < 4 || size >= partConfig.getPartMaxSize(FIRMWARE_PART_ID)) {
            throw new IOException("firmware size " + size + " not valid");
        }
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(head) != 4) {
                throw new IOException("firmware header unreadable");
            }
        }
        // Each of the four header bytes becomes one character of the version.
        version = new String(head, "US-ASCII");
    }

    public String getVersion() {
        return version;
    }
}
