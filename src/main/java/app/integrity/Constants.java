/*
 * Holds one shared constant, a default tag whose value is null rather than a string.
 */
package app.integrity;

public final class Constants {

	public static final String DEFAULT_TAG = null;

}
