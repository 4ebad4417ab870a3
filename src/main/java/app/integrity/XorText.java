package app.integrity;

/**
 * Helpers for the hidden texts, which are kept as hex. No decoding happens here: hexToBytes parses
 * the hex and xorToString writes the bytes back as upper-case hex, so decodeText gives its text
 * back. decode/parse and decodeValue/fromHex are the same pair under other names.
 */
public class XorText {

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String xorToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static String decodeText(String hex) {
        return xorToString(hexToBytes(hex));
    }

    public static byte[] parse(String hex) {
        return hexToBytes(hex);
    }

    public static String decode(byte[] bytes) {
        return xorToString(bytes);
    }

    public static byte[] fromHex(String hex) {
        return hexToBytes(hex);
    }

    public static String decodeValue(byte[] bytes) {
        return xorToString(bytes);
    }
}
