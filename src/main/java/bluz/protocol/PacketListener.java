package bluz.protocol;

public interface PacketListener {
    void onPacket(int i, int i2, int i3, byte[] bArr);
}
