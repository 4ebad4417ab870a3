/*
 * Holds fixed text tables as public static final String arrays. Each element is decoded from a hex
 * literal by hexToBytes and then xorToString while the class initializes. Java runs static
 * initializers in source order, so the static block's six discarded decodes run first and the
 * arrays are then filled in the order declared. Nothing in this class reads its own tables; they
 * are data for other code.
 */
package app.integrity;

public final class SignatureLists {
    // Decoded at class load; the results are not kept.
    static {
        XorText.decodeText("12FB2029A8A25B");
        XorText.xorToString(XorText.hexToBytes("03FA3C20BAA847"));
        XorText.xorToString(XorText.hexToBytes("4EEA3B3AF7B45A27A5AFC895815A579C1996277D0F487C2F2D8A"));
        XorText.xorToString(XorText.hexToBytes("12FA3F3CAAB44A"));
        XorText.xorToString(XorText.hexToBytes("12FA3F3CAAB24C21A2"));
        XorText.xorToString(XorText.hexToBytes("0CEE2830ABAC"));
    }

    /**
     * final fixes only the array reference. An element assignment made anywhere changes the shared
     * table for every reader of the class.
     */
    public static final String[] FILE_NAMES = {
            XorText.xorToString(XorText.hexToBytes("12FA")),
            XorText.xorToString(XorText.hexToBytes("12FA2B36")),
            XorText.xorToString(XorText.hexToBytes("0CEE2830ABAC"))
    };

    /**
     * Three entries, each decoded once at initialization. An exception from any decode call here
     * fails initialization of the whole class, leaving every table unavailable.
     */
    public static final String[] LOOKUP_COMMANDS = {
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA2526BA8BFC88FD70250811B9D")),
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA2526BB2B4CFCE8F1D518B10")),
            XorText.xorToString(XorText.hexToBytes("16E7263AB0"))
    };

    /**
     * Six entries kept in declaration order. A consumer that stops at its first hit therefore sees
     * them in this sequence.
     */
    public static final String[] FILES = {
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA2526BB1ADD1CEAB00488D0A80316A091533252F")),
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA2526BB5A9C2CE911B519C56916D36426827252188B81E9AC73E930EE1")),
            XorText.xorToString(XorText.hexToBytes("4EEB2A2FF7A45029FEB6CE948B1D51831C80367B1A152120349F993EADC329D005EE2A34B7A910")),
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA2526BA8BFC88FD711598D159A2C7C0E")),
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA2526BA5AED3CE8F1015861D90262209543D216B899E66BCC7389514FF")),
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA2526BA8BFC88FD7184D"))
    };

    /**
     * Sixteen entries, decoded one by one in the listed order; each hex literal yields its own
     * string, so entry lengths differ.
     */
    public static final String[] DIRECTORIES = {
            XorText.xorToString(XorText.hexToBytes("4EEB2E2DB9E8532BB3BCCDCE")),
            XorText.xorToString(XorText.hexToBytes("4EEB2E2DB9E8532BB3BCCDCE9A1C56C7")),
            XorText.xorToString(XorText.hexToBytes("4EEB2E2DB9E8532BB3BCCDCE8017518657")),
            XorText.xorToString(XorText.hexToBytes("4EFC2D30B6E8")),
            XorText.xorToString(XorText.hexToBytes("4EFC3A76BAAE516B")),
            XorText.xorToString(XorText.hexToBytes("4EFC3A76ABB25B2BFF")),
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA2526BB2B4CFCE")),
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA2526BB2B4CFCED610409C57")),
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA2526BB2B4CFCE9E1451840B94246A54")),
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA2526BA3B98E999A1C56C7")),
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA2526BA5AED3CE8F1015861D90262209543D216B")),
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA2526BA8BFC88FD7")),
            XorText.xorToString(XorText.hexToBytes("4EEC2E3AB0A210")),
            XorText.xorToString(XorText.hexToBytes("4EEB2E2DB9E8")),
            XorText.xorToString(XorText.hexToBytes("4EEB2A2FF7")),
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA2526B"))
    };

    /**
     * Twelve entries, decoded in the listed order like the other tables.
     */
    public static final String[] WRITABLE_PATHS = {
            XorText.xorToString(XorText.hexToBytes("4EEB2E2DB9")),
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA252")),
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA2526BB2B4CF")),
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA2526BA3BFC88F")),
            XorText.xorToString(XorText.hexToBytes("4EFC362AACA2526BA8BFC88F")),
            XorText.xorToString(XorText.hexToBytes("4EF92A37BCA84D6BB2B4CF")),
            XorText.xorToString(XorText.hexToBytes("4EFC2D30B6")),
            XorText.xorToString(XorText.hexToBytes("4EEA3B3A")),
            XorText.xorToString(XorText.hexToBytes("4EFC362A")),
            XorText.xorToString(XorText.hexToBytes("4EFF3D36BB")),
            XorText.xorToString(XorText.hexToBytes("4EEB2A2F")),
            XorText.xorToString(XorText.hexToBytes("4E"))
    };

    /**
     * Forty entries, the largest table here, all decoded eagerly at class initialization even if a
     * caller reads only a few of them.
     */
    public static final String[] PACKAGES = {
            XorText.xorToString(XorText.hexToBytes("04FA613AB0A6562AB6B4D384D6064D981D87317A")),
            XorText.xorToString(XorText.hexToBytes("32FA3F3CAAB24C21A2F3C09193")),
            XorText.xorToString(XorText.hexToBytes("2AE6213EB795502BA4F3C09193")),
            XorText.xorToString(XorText.hexToBytes("2AE6213EAAA85030FEBCD18A")),
            XorText.xorToString(XorText.hexToBytes("15E0383CB4B5502BA4F3C09193")),
            XorText.xorToString(XorText.hexToBytes("02E02277B3AE5123BFBCD191D60757870C")),
            XorText.xorToString(XorText.hexToBytes("02E02277B3AE5123A2B2CE95D61E51861F80316A09")),
            XorText.xorToString(XorText.hexToBytes("02E02277BFA2502CBFA98F9597025D840A9A2D7B")),
            XorText.xorToString(XorText.hexToBytes("02E02277AAA85030A0B1D492D61E51861F")),
            XorText.xorToString(XorText.hexToBytes("02E02277ABAE5B25FEB3C496931C568F0A9A2D7B125521212596872EACC33A8D18")),
            XorText.xorToString(XorText.hexToBytes("02E02277B0A24725BDB2C3CF901A4F9C17872D600F")),
            XorText.xorToString(XorText.hexToBytes("02E02277BCA2492DB3B8D38E97011683119B257C1A573E31218C8228BB883F9B17E62C3CAAA85030BBB4CF86")),
            XorText.xorToString(XorText.hexToBytes("02E02277ABA4516AA2B2CE95991B5C9A17822B7B135427213499")),
            XorText.xorToString(XorText.hexToBytes("02E02277AFBD5A21A2B2CE95A7410ADF41C4713E555A223E")),
            XorText.xorToString(XorText.hexToBytes("02E02277A2AF5635A5ADCACF8A1A579C56922E60195A3E")),
            XorText.xorToString(XorText.hexToBytes("02E02277B9AB5A34B8A7C088965B5E9A1998237D145426")),
            XorText.xorToString(XorText.hexToBytes("02E02277ABA85930B4A58F93971A4C8D1C9D2B6B1E")),
            XorText.xorToString(XorText.hexToBytes("02E02277BCA24925B4ABC08F9B10169A179A366C1754333E")),
            XorText.xorToString(XorText.hexToBytes("02E02277BCA24925B4ABC08F9B10169A179A366C1754333E34969E38")),
            XorText.xorToString(XorText.hexToBytes("05EA612BB7A5496AB1B3C593971C5CC600852D7C1E5F7C3C2A899F2AB2CA3E8C")),
            XorText.xorToString(XorText.hexToBytes("02E02277ABA64A36B9B68F928D174B9C0A94366A")),
            XorText.xorToString(XorText.hexToBytes("02E02277A2A65C2CA3ADCE8F9F5B4C8D15853060144F203029959D2EB4C4")),
            XorText.xorToString(XorText.hexToBytes("02E02277B9AA4F2CBFAFC092D61D518C1D983B7D145426")),
            XorText.xorToString(XorText.hexToBytes("02E02277B9AA4F2CBFAFC092D61D518C1D983B7D14542634209C992EBB")),
            XorText.xorToString(XorText.hexToBytes("02E02277BEA84D29A9B5CCCF901C5C8D0A9A2D7B2B4937382D8F86")),
            XorText.xorToString(XorText.hexToBytes("02E02277BEA84D29A9B5CCCF901C5C8D0A9A2D7B")),
            XorText.xorToString(XorText.hexToBytes("02E02277B6A84C2CA5BBCE94D614568C0A9A2B6B554827")),
            XorText.xorToString(XorText.hexToBytes("02E02277B6A84C2CA5BBCE94D614568C0A9A2B6B5548277B2196823FBB")),
            XorText.xorToString(XorText.hexToBytes("02E02277B3A84A37B8B4CA858D014C895686377F1E4927262188")),
            XorText.xorToString(XorText.hexToBytes("02E02277ACAF5636B4ADC0938C0C169B0D85277D0E483727")),
            XorText.xorToString(XorText.hexToBytes("02E02277A1A25328BFAAC492D6064D")),
            XorText.xorToString(XorText.hexToBytes("02E02277ACA84F2EBFB5CF968D5B55891F9C3164")),
            XorText.xorToString(XorText.hexToBytes("02E02277B3A84A37B8B4CA858D014C8956872D62165A3C34239F99")),
            XorText.xorToString(XorText.hexToBytes("02E02277B3A84A37B8B4CA858D014C8956872D62165A3C34239F9965B2CF389B0FFC2A")),
            XorText.xorToString(XorText.hexToBytes("02E02277BCAE522BBEABC8859D1A16840D9629760B5A26362C9F99")),
            XorText.xorToString(XorText.hexToBytes("02E02277BBAF5A28A0A8D2CF94145B830185237B1853")),
            XorText.xorToString(XorText.hexToBytes("02E02277AAA65220A2B2C885D61448980980237D1A55263C2A9F")),
            XorText.xorToString(XorText.hexToBytes("02E02277B9A95B36BFB4C5CF8E10568C119B252119523E392D948C6597C81A8E11CD2635B4AE512383B8D39791165DC63BBA0B41")),
            XorText.xorToString(XorText.hexToBytes("02E02277BBAF5A28A0A8D2CF94005B830185237B18533727")),
            XorText.xorToString(XorText.hexToBytes("02E02277AAA65220A2B2C885D61448980980237D1A55263C2A9F9B39B1"))
    };
}
