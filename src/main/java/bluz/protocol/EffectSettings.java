/*
 * Holds seven one-byte effect values and packs them into 8 bytes in a fixed order, the last byte
 * always 0.
 */
package bluz.protocol;

public class EffectSettings {
    public byte balance;
    public byte bass;
    public byte fade;
    public byte loudness;
    public byte mode;
    public byte treble;
    public byte volume;

    public byte[] toBytes() {
        return new byte[]{this.mode, this.bass, this.treble, this.volume, this.balance, this.fade, this.loudness, 0};
    }
}
