package i.s;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for an obfuscated Kotlin runtime class (array as a list), handing on to the JDK.
 */
public final class k_2 {
    public static <T> List<T> f(T[] array) {
        return Arrays.asList(array);
    }
}
