package i.s;

import java.util.Arrays;

/**
 * Stand-in for an obfuscated Kotlin runtime class (array helpers), handing on to the JDK.
 */
public final class e_2 {
    public static <T> boolean g(T[] array, T element) {
        return Arrays.asList(array).contains(element);
    }
}
