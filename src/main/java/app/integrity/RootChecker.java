package app.integrity;

/**
 * Loads the persisted check flags of this install.
 */
public class RootChecker {
    public final InstallIdStore store;

    public RootChecker(InstallIdStore store) {
        this.store = store;
    }

    public BitField getResult() {
        return new BitField(this.store);
    }
}
