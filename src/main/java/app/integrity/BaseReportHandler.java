/*
 * Feeds one check result into the reporting chain. It stores the result's flag in the shared
 * detector bit field, then reports the result through the inherited collector. A flagged result
 * then queues a batch of one, and a valid result calls the notifier. The constructor passes the
 * sender up to the collector, and keeps the detector and notifier for the methods that use them.
 */
package app.integrity;

public abstract class BaseReportHandler extends ReportCollector {
    public final BitField detector;
    public final ResultCallback notifier;

    static {
        XorText.decodeText("05EA2D2CBF");
    }

    public BaseReportHandler(ReportSender reportSender, BitField detector, ResultCallback notifier) {
        super(reportSender);
        this.detector = detector;
        this.notifier = notifier;
    }

    /**
     * The flag is written before reporting, so anything reading the detector during reporting
     * already sees this result.
     */
    public void handleResult(CheckResult result) {
        applyFlag(result.isFlagged());
        reportCheckResult(XorText.decodeText("05EA2D2CBF"), result);
        if (XorText.decode(XorText.parse("13EA233CB9B45A")).equals(XorText.decode(XorText.parse("13EA233CB9B45A")))) {
            if (result.isFlagged()) {
                dispatchBatch(XorText.decode(XorText.parse("05EA2D2CBF")), 1);
            }
            if (result.isValid()) {
                this.notifier.onResult(1, XorText.decode(XorText.parse("05EA2D2CBF")));
            }
        }
    }

    /**
     * Final so subclasses cannot redirect where the flag goes; it always lands in ROOT_FLAG of the
     * detector given at construction.
     */
    public final void applyFlag(boolean flagged) {
        this.detector.setFlag(CheckFlags.Flag.ROOT_FLAG, flagged);
    }

    public void logMessage(String message) {
        super.addStringEvent(message, XorText.decodeText("15FD3A3C"));
    }
}
