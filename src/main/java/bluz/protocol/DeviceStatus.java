/*
 * Decodes a status record: a little-endian short code, then signed mode, level and flags bytes, so
 * a raw 200 reads as -56.
 */
package bluz.protocol;

public class DeviceStatus {
    public int code;
    public int flags;
    public int level;
    public int mode;
    public byte[] reserved = new byte[3];

    public DeviceStatus(byte[] data, int offset) {
        this.code = ByteUtil.readShort(data, offset);
        int pos = offset + 2;
        this.mode = data[pos];
        this.level = data[pos + 1];
        this.flags = data[pos + 2];
    }
}
