package app.integrity;

/**
 * Gives BaseCheck its flag constant; the values live in CheckFlags.Flag.
 */
public final class FlagTable {

    public static class Entry extends CheckFlags.Flag {
    }
}
