/*
 * Value type pairing a non-null name with a nullable array of strings. equals compares the array
 * through Intrinsics.areEqual, which falls back to the array's own equals and so compares
 * references, while hashCode hashes the array's contents.
 */
package app.integrity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class TaggedValues {

    public final String name;

    public final String[] values;

    public TaggedValues(String name, String[] values) {
        // Non-null check on the name parameter.
        Intrinsics.checkNotNullParameter(name, XorText.decodeText("0FEE223C"));
        this.name = name;
        this.values = values;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaggedValues)) {
            return false;
        }
        TaggedValues taggedNode = (TaggedValues) other;
        if (!Intrinsics.areEqual(name, taggedNode.name)) {
            return false;
        }
        // Two instances holding equal names but different array objects with the same contents are
        // not equal here.
        return Intrinsics.areEqual(values, taggedNode.values);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with multiplier 31, and a null array adds 0. For example, (name,
        // null) hashes to name.hashCode() * 31.
        int result = name.hashCode();
        return (result * 31) + (values == null ? 0 : Arrays.hashCode(values));
    }

    @Override
    public String toString() {
        // Joins a prefix, the name, a separator, Arrays.toString of the values and a closing
        // parenthesis; a null array prints as null.
        return XorText.decodeText("31FD2029BDB54B3DF8B3C08C9D48") + name + XorText.decodeValue(XorText.fromHex("4DAF3938B4B25A79")) + Arrays.toString(values) + ')';
    }
}
