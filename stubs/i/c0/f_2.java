package i.c0;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an obfuscated Kotlin runtime class (string helpers), handing on to the JDK.
 */
public final class f_2 {

    /**
     * Whether str contains other; mask and marker are Kotlin's default-argument shape.
     */
    public static boolean p(CharSequence str, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return indexOf(str.toString(), other.toString(), 0, ignoreCase) >= 0;
    }

    /**
     * Splits str at each of the delimiters; limit 0 means no limit.
     */
    public static List<String> N(CharSequence str, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        String text = str.toString();
        List<String> parts = new ArrayList<>();
        int start = 0;
        while (limit == 0 || parts.size() < limit - 1) {
            int best = -1;
            String found = null;
            for (String delimiter : delimiters) {
                int at = indexOf(text, delimiter, start, ignoreCase);
                if (at >= 0 && (best < 0 || at < best)) {
                    best = at;
                    found = delimiter;
                }
            }
            if (found == null) {
                break;
            }
            parts.add(text.substring(start, best));
            start = best + found.length();
        }
        parts.add(text.substring(start));
        return parts;
    }

    private static int indexOf(String text, String other, int from, boolean ignoreCase) {
        for (int i = from; i + other.length() <= text.length(); i++) {
            if (text.regionMatches(ignoreCase, i, other, 0, other.length())) {
                return i;
            }
        }
        return -1;
    }
}
