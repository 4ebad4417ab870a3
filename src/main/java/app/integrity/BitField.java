package app.integrity;

/**
 * The check flags, one bit each, persisted through the install store on every change.
 */
public class BitField {
    public final InstallIdStore store;
    public final byte[] bits;

    public BitField(InstallIdStore store) {
        this.store = store;
        this.bits = store.loadBytes();
    }

    public synchronized void setFlag(int flag, boolean value) {
        if (value) {
            this.bits[flag / 8] |= (byte) (1 << (flag % 8));
        } else {
            this.bits[flag / 8] &= (byte) ~(1 << (flag % 8));
        }
        this.store.saveBytes(this.bits);
    }
}
