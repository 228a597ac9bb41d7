/*
 * Holds mode, left and right levels as single bytes, read from three consecutive bytes and sent as
 * four with a trailing zero. Values over 127 wrap, so 200 becomes -56.
 */
package bluz.protocol;

public class VolumeInfo {
    public byte left;
    public byte mode;
    public byte[] reserved = new byte[1];
    public byte right;

    public VolumeInfo() {
    }

    public VolumeInfo(int mode, int left, int right) {
        this.mode = (byte) mode;
        this.left = (byte) left;
        this.right = (byte) right;
    }

    public VolumeInfo(byte[] data, int offset) {
        int pos = offset + 1;
        this.mode = data[offset];
        offset = pos + 1;
        this.left = data[pos];
        this.right = data[offset];
    }

    public byte[] toBytes() {
        return new byte[]{this.mode, this.left, this.right, 0};
    }
}
