package bluz.protocol;

public class CommandPacket {
    public static byte[] buildPacket(int i, int i2, int i3, byte[] bArr) {
        int i4 = 16;
        if (bArr != null) {
            i4 = bArr.length + 16;
            // pad the packet length up to a multiple of 4
            int remainder = i4 & 3;
            if (remainder != 0) {
                i4 += 4 - remainder;
            }
        }
        byte[] bArr2 = new byte[i4];
        bArr2[0] = (byte) 1;
        bArr2[1] = (byte) -2;
        bArr2[4] = (byte) ((i >> 8) & 255);
        bArr2[5] = (byte) (i & 255);
        bArr2[6] = (byte) (i4 & 255);
        bArr2[7] = (byte) ((i4 >> 8) & 255);
        ByteUtil.writeInt(bArr2, 8, i2);
        ByteUtil.writeInt(bArr2, 12, i3);
        if (bArr != null) {
            System.arraycopy(bArr, 0, bArr2, 16, bArr.length);
        }
        return bArr2;
    }
}
