package app.integrity;

/**
 * Three pass values, one per group of checks: true means that group found nothing.
 */
public class CheckResult {
    public final boolean firstPassed;
    public final boolean secondPassed;
    public final boolean thirdPassed;

    public CheckResult(boolean firstPassed, boolean secondPassed, boolean thirdPassed) {
        this.firstPassed = firstPassed;
        this.secondPassed = secondPassed;
        this.thirdPassed = thirdPassed;
    }

    /**
     * Some group found something, so the collected events go out as one report.
     */
    public boolean isFlagged() {
        return !(this.firstPassed && this.secondPassed && this.thirdPassed);
    }

    /**
     * The first group found something, so the host is alerted.
     */
    public boolean isValid() {
        return !this.firstPassed;
    }
}
