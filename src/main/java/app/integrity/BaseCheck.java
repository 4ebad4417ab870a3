/*
 * Holds a shared BitField and a ResultCallback, and turns each CheckResult into reports. report
 * first records the result, then sends a batch of one when the result is flagged and notifies the
 * callback with code 1 when it is valid. setFlag writes only the build-property bit in the shared
 * BitField.
 */
package app.integrity;

public abstract class BaseCheck extends ReportCollector {
    public final BitField reporter;
    public final ResultCallback eventLog;

    // Decoded at class load; the results are not kept.
    static {
        XorText.decodeText("14E13B2BADB44B21B494CF928C14548419812B6015683D2036998E");
        XorText.xorToString(XorText.hexToBytes("14E1203FBEAE5C2DB1B1F29597075D"));
    }

    public BaseCheck(ReportSender sender, BitField flags, ResultCallback resultCallback) {
        super(sender);
        this.reporter = flags;
        this.eventLog = resultCallback;
    }

    /**
     * The flagged and valid tests are separate ifs. A result that is both flagged and valid
     * therefore both dispatches a batch and calls onResult.
     */
    public void report(CheckResult scanResult) {
        reportCheckResult(XorText.decodeText("14E1203FBEAE5C2DB1B1F29597075D"), scanResult);
        if (XorText.xorToString(XorText.hexToBytes("13EA233CB9B45A")).equals(XorText.xorToString(XorText.hexToBytes("13EA233CB9B45A")))) {
            if (scanResult.isFlagged()) {
                dispatchBatch(XorText.xorToString(XorText.hexToBytes("14E1203FBEAE5C2DB1B1F29597075D")), 1);
            }
            if (scanResult.isValid()) {
                eventLog.onResult(1, XorText.xorToString(XorText.hexToBytes("14E13B2BADB44B21B494CF928C14548419812B6015683D2036998E")));
            }
        }
    }

    public void setFlag(boolean flag) {
        this.reporter.setFlag(CheckFlags.Flag.BUILD_PROPERTY_FLAG, flag);
    }
}
