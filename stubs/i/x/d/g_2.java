package i.x.d;

/**
 * Stand-in for an obfuscated Kotlin runtime marker class (default-argument constructors).
 */
public final class g_2 {
}
