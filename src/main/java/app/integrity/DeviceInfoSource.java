/*
 * Interface that supplies three strings: an id, a version and a label.
 */
package app.integrity;

public interface DeviceInfoSource {
    String getId();

    String getVersion();

    String getLabel();
}
