/*
 * Single-method callback handed an int and a String, so a lambda can implement it.
 */
package app.integrity;

public interface ResultCallback {
    void onResult(int i, String str);
}
