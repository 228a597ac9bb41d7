package bluz.protocol;

public class SegmentedPacket {
    private int arg1;
    private int arg2;
    private byte[] data;
    private int key;
    private int offset = 0;
    private int segmentIndex = 0;

    public SegmentedPacket(int i, int i2, int i3, byte[] bArr) {
        this.key = i;
        this.arg1 = i2;
        this.arg2 = i3;
        this.data = bArr;
    }

    public void advance(int i) {
        this.offset += i - 16;
        // the last segment's length counts its padding
        if (this.data != null && this.offset > this.data.length) {
            this.offset = this.data.length;
        }
        this.segmentIndex++;
    }

    public byte[] buildSegment() {
        int segmentFlag;
        int payloadLength;
        int packetLength = 16;
        if (this.data != null) {
            if (this.offset + 600 >= this.data.length) {
                segmentFlag = 28;
                payloadLength = this.data.length - this.offset;
            } else {
                segmentFlag = this.offset == 0 ? 20 : 24;
                payloadLength = 600;
            }
            packetLength = payloadLength + 16;
            // pad the packet length up to a multiple of 4
            int remainder = packetLength & 3;
            if (remainder != 0) {
                packetLength += 4 - remainder;
            }
        } else {
            segmentFlag = 0;
            payloadLength = 0;
        }
        byte[] bArr = new byte[packetLength];
        bArr[0] = (byte) 1;
        bArr[1] = (byte) -2;
        bArr[2] = (byte) segmentFlag;
        bArr[3] = (byte) (this.segmentIndex & 15);
        bArr[4] = (byte) ((this.key >> 8) & 255);
        bArr[5] = (byte) (this.key & 255);
        bArr[6] = (byte) (packetLength & 255);
        bArr[7] = (byte) ((packetLength >> 8) & 255);
        ByteUtil.writeInt(bArr, 8, this.offset == 0 ? this.arg1 : this.segmentIndex);
        ByteUtil.writeInt(bArr, 12, this.offset == 0 ? this.arg2 : 0);
        if (this.data != null) {
            System.arraycopy(this.data, this.offset, bArr, 16, payloadLength);
        }
        return bArr;
    }

    public boolean isDone() {
        return this.data == null ? this.segmentIndex > 0 : this.offset >= this.data.length;
    }
}
