/*
 * Splits one command's payload into framed segments of at most 600 payload bytes, sent one per
 * acknowledgement. buildSegment frames the segment at the current offset, advance moves past it
 * given its full length, and isDone reports when nothing is left.
 */
package bluz.protocol;

public class SegmentedPacket {
    private int arg1;
    private int arg2;
    private byte[] data;
    private int key;
    private int offset = 0;
    private int segmentIndex = 0;

    public SegmentedPacket(int key, int arg1, int arg2, byte[] data) {
        this.key = key;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.data = data;
    }

    public void advance(int segmentLength) {
        // Subtracts the header so offset moves by payload bytes. With 1250 bytes, segments carry
        // 600, 600 and 50, and the last is framed as 68 bytes, so offset would reach 1252 and is
        // clamped to 1250.
        this.offset += segmentLength - 16;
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
            // Flag 20 marks the first of several segments, 24 a middle one, 28 the last or only
            // one, and 0 a segment with no payload. Exactly 600 bytes fits in one segment flagged
            // 28.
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
        byte[] segment = new byte[packetLength];
        segment[0] = 1;
        segment[1] = -2;
        segment[2] = (byte) segmentFlag;
        // Byte 3 holds the index modulo 16. Only the first segment carries arg1 and arg2; later
        // ones carry the full index and 0.
        segment[3] = (byte) (this.segmentIndex & 15);
        segment[4] = (byte) ((this.key >> 8) & 255);
        segment[5] = (byte) (this.key & 255);
        segment[6] = (byte) (packetLength & 255);
        segment[7] = (byte) ((packetLength >> 8) & 255);
        ByteUtil.writeInt(segment, 8, this.offset == 0 ? this.arg1 : this.segmentIndex);
        ByteUtil.writeInt(segment, 12, this.offset == 0 ? this.arg2 : 0);
        if (this.data != null) {
            System.arraycopy(this.data, this.offset, segment, 16, payloadLength);
        }
        return segment;
    }

    public boolean isDone() {
        // With no payload a single segment is sent, and its acknowledgement finishes the packet.
        return this.data == null ? this.segmentIndex > 0 : this.offset >= this.data.length;
    }
}
