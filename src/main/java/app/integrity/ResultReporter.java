/*
 * Base reporter that turns a CheckResult into a flag, a record and optional notifications. report
 * writes the result's validity into the shared BitField under EMULATOR_FLAG and records the result
 * under a fixed name. It then dispatches a batch when the result is flagged, and calls the logger
 * with code 1 when the result is valid.
 */
package app.integrity;

public abstract class ResultReporter extends ReportCollector {
    public final BitField listener;
    public final ResultCallback logger;

    static {
        XorText.decodeText("04E23A35B9B35036");
        XorText.decodeValue(XorText.fromHex("12E6222CB4A64B2BA2"));
    }

    public ResultReporter(ReportSender sender, BitField listener, ResultCallback logger) {
        super(sender);
        this.listener = listener;
        this.logger = logger;
    }

    public final void notifyResult(boolean value) {
        // The flag is written on every report, so each call replaces the value set by the previous
        // one.
        this.listener.setFlag(CheckFlags.Flag.EMULATOR_FLAG, value);
    }

    public void report(CheckResult result) {
        notifyResult(result.isValid());
        recordResult(XorText.decodeText("12E6222CB4A64B2BA2"), result);
        // Compares a decoded value with itself, so this block always runs.
        if (XorText.decodeValue(XorText.fromHex("13EA233CB9B45A")).equals(XorText.decodeValue(XorText.fromHex("13EA233CB9B45A")))) {
            if (result.isFlagged()) {
                dispatchBatch(XorText.decodeValue(XorText.fromHex("12E6222CB4A64B2BA2")), 1);
            }
            if (result.isValid()) {
                this.logger.onResult(1, XorText.decodeValue(XorText.fromHex("04E23A35B9B35036")));
            }
        }
    }

}
