package app.integrity;

/**
 * The one set of flag constants: each check writes its own bit of the BitField.
 */
public final class CheckFlags {

    public static class Flag {
        public static final int ROOT_FLAG = 0;
        public static final int EMULATOR_FLAG = 1;
        public static final int SIGNATURE_FLAG = 2;
        public static final int LEGACY_SETTING_FLAG = 3;
        public static final int BUILD_PROPERTY_FLAG = 4;
        public static final int DEVICE_LOCK_FLAG = 5;
        public static final int DEBUGGER_FLAG = 6;
        public static final int VPN_FLAG = 7;
        public static final int DEVELOPER_OPTIONS_FLAG = 8;
    }
}
