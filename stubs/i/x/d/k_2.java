package i.x.d;

import java.util.Objects;

/**
 * Stand-in for an obfuscated Kotlin runtime class (intrinsics), handing on to the JDK.
 */
public final class k_2 {
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void d(Object value, String expression) {
        Objects.requireNonNull(value, expression);
    }

    public static void e(Object value, String parameter) {
        Objects.requireNonNull(value, parameter);
    }

    public static int f(int first, int second) {
        return Integer.compare(first, second);
    }
}
