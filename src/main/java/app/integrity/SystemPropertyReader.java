/*
 * Reads one optional string from a named preference store, which NamedPrefs opens with a fixed
 * store name and the VALUES array. readProperty looks the string up under a fixed key and returns
 * null when the key is absent, so callers must handle null.
 */
package app.integrity;

import android.content.Context;

public class SystemPropertyReader extends NamedPrefs {
    /**
     * Filled once in the static block with 37 entries, before any constructor can pass it to
     * NamedPrefs.
     */
    public static final String[] VALUES;

    static {
        TextCodec.decodeText("35EE232ABDA46001A8A9C493961454");
        TextCodec.xorToString(TextCodec.hexToBytes("04F73B3CAAA95E288FB4C5"));
        VALUES = new String[]{
                TextCodec.xorToString(TextCodec.hexToBytes("2DDF1B6C")),
                TextCodec.xorToString(TextCodec.hexToBytes("0DFF3B6F")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DFF3B6F")),
                TextCodec.xorToString(TextCodec.hexToBytes("0DDF3B6F")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DDF3B6F")),
                TextCodec.xorToString(TextCodec.hexToBytes("0DFF1B6F")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DFF1B6F")),
                TextCodec.xorToString(TextCodec.hexToBytes("0DDF1B6F")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DDF1B6F")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DDF1B6F")),
                TextCodec.xorToString(TextCodec.hexToBytes("0DFF3B6E")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DFF3B6E")),
                TextCodec.xorToString(TextCodec.hexToBytes("0DDF3B6E")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DDF3B6E")),
                TextCodec.xorToString(TextCodec.hexToBytes("0DFF1B6E")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DFF1B6E")),
                TextCodec.xorToString(TextCodec.hexToBytes("0DDF1B6E")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DDF1B6E")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DDF1B6E")),
                TextCodec.xorToString(TextCodec.hexToBytes("0DFF3B61")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DFF3B61")),
                TextCodec.xorToString(TextCodec.hexToBytes("0DDF3B61")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DDF3B61")),
                TextCodec.xorToString(TextCodec.hexToBytes("0DFF1B61")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DFF1B61")),
                TextCodec.xorToString(TextCodec.hexToBytes("0DDF1B61")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DDF1B61")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DDF1B61")),
                TextCodec.xorToString(TextCodec.hexToBytes("0DFF3B60")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DFF3B60")),
                TextCodec.xorToString(TextCodec.hexToBytes("0DDF3B60")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DDF3B60")),
                TextCodec.xorToString(TextCodec.hexToBytes("0DFF1B60")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DFF1B60")),
                TextCodec.xorToString(TextCodec.hexToBytes("0DDF1B60")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DDF1B60")),
                TextCodec.xorToString(TextCodec.hexToBytes("2DDF1B60")),
        };
    }

    public SystemPropertyReader(Context context) {
        // Every instance opens the same store name with the same VALUES.
        super(context, TextCodec.decodeText("35EE232ABDA46001A8A9C493961454"), VALUES);
    }

    public String readProperty() {
        // contains is checked first, so an absent key returns null without calling getString.
        if (contains(TextCodec.decodeText("04F73B3CAAA95E288FB4C5"))) {
            return getString(TextCodec.xorToString(TextCodec.hexToBytes("04F73B3CAAA95E288FB4C5")));
        }
        return null;
    }
}
