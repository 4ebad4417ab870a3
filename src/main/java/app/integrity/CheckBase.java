package app.integrity;

/**
 * Base for checks that report under their own tag and write their own flag. The three-argument
 * form is SignatureVerifier's.
 */
public abstract class CheckBase extends ReportCollector {
    public final BitField flags;
    public final ResultCallback callback;
    public final String tag;
    public final int flag;

    public CheckBase(ReportSender sender, BitField flags, ResultCallback callback) {
        this(sender, flags, callback, "signature", CheckFlags.Flag.SIGNATURE_FLAG);
    }

    public CheckBase(ReportSender sender, BitField flags, ResultCallback callback, String tag, int flag) {
        super(sender);
        this.flags = flags;
        this.callback = callback;
        this.tag = tag;
        this.flag = flag;
    }

    /**
     * The result is recorded first; a flagged result sends the collected events, a valid one
     * alerts the callback.
     */
    public void report(CheckResult result) {
        recordResult(this.tag, result);
        if (result.isFlagged()) {
            dispatchBatch(this.tag, 1);
        }
        if (result.isValid()) {
            this.callback.onResult(1, this.tag);
        }
    }

    public final void notifyResult(boolean value) {
        this.flags.setFlag(this.flag, value);
    }

    public final void setLegacySettingFlag(boolean value) {
        this.flags.setFlag(CheckFlags.Flag.LEGACY_SETTING_FLAG, value);
    }
}
