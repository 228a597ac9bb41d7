/*
 * Serves update parts read from files: each part id maps to a path, and counts and packets are cut
 * from the file's current length. partIds, packageCount, shakePacket and dataPacket are asked per
 * part; release closes every file that dataPacket opened.
 */
package part;

import com.actions.ibluz.ota.updater.OTAUpdater;
import com.actions.ibluz.ota.updater.UpdatePartConfig;

import bluz.protocol.ByteUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One part a file, in id order. Shake packet: id, backup flag, 2 spare bytes, file size and package count
 * (little-endian ints). Data packet: id, 0, package number (little-endian short), then up to
 * OTAUpdater.PER_PACKAGE_SIZE bytes of the file. Files stay open from their first package to release().
 */
public class FilePartManager implements PartManager {

    private final TreeMap<Byte, String> partFiles;
    private final UpdatePartConfig partConfig;
    private final Map<Byte, RandomAccessFile> openFiles = new HashMap<>();

    public FilePartManager(Map<Byte, String> partFiles, UpdatePartConfig partConfig) {
        // Copied into a TreeMap so ids come back in ascending order whatever map is passed; Byte
        // ordering is signed, so id -1 sorts before 0.
        this.partFiles = new TreeMap<>(partFiles);
        this.partConfig = partConfig;
    }

    @Override
    public List<Byte> partIds() {
        return new ArrayList<>(partFiles.keySet());
    }

    private long sizeOf(byte partId) {
        // The length is read on every call; a missing file gives 0.
        return new File(partFiles.get(partId)).length();
    }

    @Override
    public int packageCount(byte partId) {
        // Rounds up: with a package size of 1024, a 2500-byte file gives (2500 + 1023) / 1024 = 3
        // packages, and an empty file gives 0.
        return (int) ((sizeOf(partId) + OTAUpdater.PER_PACKAGE_SIZE - 1) / OTAUpdater.PER_PACKAGE_SIZE);
    }

    @Override
    public byte[] shakePacket(byte partId) {
        // Bytes 2 and 3 stay 0.
        byte[] packet = new byte[12];
        packet[0] = partId;
        packet[1] = (byte) (partConfig.getPartNeedBackUp(partId) ? 1 : 0);
        ByteUtil.writeInt(packet, 4, (int) sizeOf(partId));
        ByteUtil.writeInt(packet, 8, packageCount(partId));
        return packet;
    }

    @Override
    public byte[] dataPacket(byte partId, int packageNo) {
        // The last package is shorter: for 2500 bytes and a package size of 1024, package 2 starts
        // at 2048 and holds 452 bytes; a package past the end holds none.
        long offset = (long) packageNo * OTAUpdater.PER_PACKAGE_SIZE;
        int length = (int) Math.max(0, Math.min(OTAUpdater.PER_PACKAGE_SIZE, sizeOf(partId) - offset));
        byte[] packet = new byte[4 + length];
        packet[0] = partId;
        // Byte 1 stays 0; the package number is written low byte first.
        packet[2] = (byte) (packageNo & 255);
        packet[3] = (byte) ((packageNo >> 8) & 255);
        try {
            RandomAccessFile file = openFiles.get(partId);
            // Opened on first use and kept open, so later packages of the same part reuse it.
            if (file == null) {
                file = new RandomAccessFile(partFiles.get(partId), "r");
                openFiles.put(partId, file);
            }
            file.seek(offset);
            file.readFully(packet, 4, length);
        } catch (IOException e) {
            // Read failures surface as an unchecked exception, since the interface declares none.
            throw new IllegalStateException("cannot read part " + partId, e);
        }
        return packet;
    }

    @Override
    public void release() {
        for (RandomAccessFile file : openFiles.values()) {
            try {
                file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Cleared so a later dataPacket opens the file again.
        openFiles.clear();
    }
}
