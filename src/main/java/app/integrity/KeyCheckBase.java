/*
 * Follows the same order as CheckBase.report under the fixed tag "keyPair". It counts the result,
 * sends the events when any group failed, and alerts when the first group failed.
 */
package app.integrity;

/**
 * Base for KeyPairVerifier: reports without a flag of its own.
 */
public abstract class KeyCheckBase extends ReportCollector {
    public final ResultCallback callback;

    public KeyCheckBase(ReportSender sender, ResultCallback callback) {
        super(sender);
        this.callback = callback;
    }

    public void report(CheckResult result) {
        recordResult("keyPair", result);
        if (result.isFlagged()) {
            dispatchBatch("keyPair", 1);
        }
        if (result.isValid()) {
            this.callback.onResult(1, "keyPair");
        }
    }
}
