package app.integrity;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Collects a check's events and sends them as one report through the ReportSender. Each check's
 * result is also counted under its tag in the sender's EventAggregator.
 */
public abstract class ReportCollector implements Checkable {
    public final ReportSender sender;
    public final List<JsonCallback> events = new ArrayList<>();

    public interface CheckTask {
        CheckResult run();
    }

    public ReportCollector(ReportSender sender) {
        this.sender = sender;
    }

    public void addStringEvent(String name, String text) {
        this.events.add(json -> json.put(name, text));
    }

    public void logEvent(String name, String text) {
        addStringEvent(name, text);
    }

    public void logError(String name, String text) {
        addStringEvent(name, text);
    }

    public void addJsonEvent(String name, JSONObject value) {
        this.events.add(new JsonEntry(name, value));
    }

    public void addCertificate(String name, X509Certificate certificate) {
        this.events.add(new CertificateSerializer(name, certificate));
    }

    /**
     * An exception in the task is logged as an event and gives a result in which no group passed.
     */
    public CheckResult wrapCheck(CheckTask task) {
        try {
            return task.run();
        } catch (Exception e) {
            logError("error", e.toString());
            return new CheckResult(false, false, false);
        }
    }

    public CheckResult runTask(CheckTask task) {
        return wrapCheck(task);
    }

    public CheckResult evaluate(CheckTask task) {
        return wrapCheck(task);
    }

    public void reportCheckResult(String tag, CheckResult result) {
        EventAggregator aggregator = this.sender.getSettings();
        synchronized (aggregator) {
            aggregator.addEventAt(tag, result.isFlagged() ? EventCounter.Type.FLAGGED : EventCounter.Type.PASSED, null);
        }
    }

    public void recordResult(String tag, CheckResult result) {
        reportCheckResult(tag, result);
    }

    /**
     * Sends the events collected so far as one report named name, and counts the batch.
     */
    public void dispatchBatch(String name, int count) {
        EventAggregator aggregator = this.sender.getSettings();
        synchronized (aggregator) {
            aggregator.addEventAt(name, EventCounter.Type.REPORTED, (long) count);
        }
        this.sender.sendReportInBackground(name, new ArrayList<>(this.events));
        this.events.clear();
    }
}
