/*
 * Abstract base for a check whose pass or fail is kept as the DEVICE_LOCK_FLAG bit in the shared
 * BitField. onChecked stores the outcome through notifyListener first, and only on failure sends
 * code 1 with a fixed label to the ResultCallback.
 */
package app.integrity;

public abstract class AbstractRootCheck implements Checkable {
    public final BitField listener;
    public final ResultCallback logger;

    static {
        TextCodec.decodeText("29D8103BB9A45421B482CA8481064C870A90");
    }

    public AbstractRootCheck(BitField bitField, ResultCallback resultCallback) {
        this.listener = bitField;
        this.logger = resultCallback;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public void onChecked(boolean passed) {
        notifyListener(passed);
        if (!passed) {
            this.logger.onResult(1, TextCodec.decodeText("29D8103BB9A45421B482CA8481064C870A90"));
        }
    }

    public final void notifyListener(boolean passed) {
        this.listener.setFlag(CheckFlags.Flag.DEVICE_LOCK_FLAG, passed);
    }
}
