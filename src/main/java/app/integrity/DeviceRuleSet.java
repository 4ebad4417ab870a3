/*
 * Holds a fixed table of device fingerprints and reports which of them fit the running device.
 * Each rule names some of eight attributes and leaves the rest null. Seven attributes come from
 * Build, and one comes from a key/value text file read from disk. A rule fits only when every
 * attribute it names fits. getMatchingRules runs matches() on each rule, which also updates that
 * rule's matchCount. toJson writes a rule back out with only its non-null attributes.
 */
package app.integrity;

import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceRuleSet {
    /**
     * The int before the trailing null is the bitmask read by the masking constructor. For
     * example, 239 = 1+2+4+8+32+64+128 nulls everything except device and label, and 190 keeps
     * only product, osVersion and label. 215 keeps abi and model, 175 keeps device and osVersion,
     * and 159 keeps model and osVersion. 125 keeps hardware and brand, and 123 keeps board and
     * brand. No mask sets 256, so every rule keeps its label.
     */
    public final List<DeviceRule> rules = ArraysKt.asList(new DeviceRule[]{
            new DeviceRule(null, null, null, null, XorText.decodeText("04E23A35B9B35036"), null, null, null,
                    XorText.decodeText("2FE0377988AB5E3DB5AF"), 239, null),
            new DeviceRule(XorText.decodeText("06E0203EB4A21F14B9A5C48DD847"), null, null, null, null, null, XorText.decodeText("56A17E77EA"), null,
                    XorText.decodeText("2FE0377988AB5E3DB5AF"), 190, null),
            new DeviceRule(null, null, null, null, XorText.decodeText("12FB2E2BEAAB4B21"), null, XorText.decodeText("56A17E77EA"), null,
                    XorText.decodeText("2FE0377988AB5E3DB5AF"), 175, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("32C2621EE1F10A0A"), null, null,
                    XorText.decodeText("2FE0377988AB5E3DB5AF"), 215, null),
            new DeviceRule(XorText.decodeText("2DC802748EF40F749B"), null, null, null, null, null, XorText.decodeText("56A17E77EA"), null,
                    XorText.decodeText("2FE0377988AB5E3DB5AF"), 190, null),
            new DeviceRule(XorText.decodeText("36D81010E8F70E00"), null, null, null, null, null, XorText.decodeText("56A17E77EA"), null,
                    XorText.decodeText("2FE0377988AB5E3DB5AF"), 190, null),
            new DeviceRule(null, null, null, null, null, XorText.decodeText("32C2621EE1FF0E74"), XorText.decodeText("56A17E77EA"), null,
                    XorText.decodeText("2FE0377988AB5E3DB5AF"), 159, null),
            new DeviceRule(null, null, null, null, null, XorText.decodeText("32C2621EE1F00C0A"), XorText.decodeText("56A17E77EA"), null,
                    XorText.decodeText("2FE0377988AB5E3DB5AF"), 159, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("32C2621EE1F20A0A"), null, null,
                    XorText.decodeText("2FE0377988AB5E3DB5AF"), 215, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("32C2621EE1F0090A"), null, null,
                    XorText.decodeText("2FE0377988AB5E3DB5AF"), 215, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("32C2621EE1F0080A"), null, null,
                    XorText.decodeText("2FE0377988AB5E3DB5AF"), 215, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("32C2621EE1FF070A"), null, null,
                    XorText.decodeText("2FE0377988AB5E3DB5AF"), 215, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("32C26218E0F70A0A"), null, null,
                    XorText.decodeText("23E33A3C8BB35E27BBAE"), 215, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("32C06269E98D"), null, null,
                    XorText.decodeText("23E33A3C8BB35E27BBAE"), 215, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("32C2621EE1F20A02"), null, null,
                    XorText.decodeText("23E33A3C8BB35E27BBAE"), 215, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("32C2621EE1FE0706"), null, null,
                    XorText.decodeText("23E33A3C8BB35E27BBAE"), 215, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("32CC0869EA"), null, null,
                    XorText.decodeText("23E33A3C8BB35E27BBAE"), 215, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("32C2621EE1F00806"), null, null,
                    XorText.decodeText("23E33A3C8BB35E27BBAE"), 215, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("32C2621EE1F00C02"), null, null,
                    XorText.decodeText("23E33A3C8BB35E27BBAE"), 215, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("2ACD7D69E8F6"), null, null,
                    XorText.decodeText("23E33A3C8BB35E27BBAE"), 215, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("2EC10A0994926C6491E891D1C8"), null, null,
                    XorText.decodeText("23E33A3C8BB35E27BBAE"), 215, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("2EC10A0994926C6491EE91D0C8"), null, null,
                    XorText.decodeText("23E33A3C8BB35E27BBAE"), 215, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("2DC86211E1F40F"), null, null,
                    XorText.decodeText("23E33A3C8BB35E27BBAE"), 215, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("31C6171C94E70D648891"), null, null,
                    XorText.decodeText("23E33A3C8BB35E27BBAE"), 215, null),
            new DeviceRule(null, null, null, XorText.decodeText("19B779"), null, XorText.decodeText("20DC1A0A879D0F758199"), null, null,
                    XorText.decodeText("23E33A3C8BB35E27BBAE"), 215, null),
            new DeviceRule(null, XorText.decodeText("10EC2034"), null, null, null, null, null, XorText.decodeText("26EA212CB1A95A0DBEA9C48D"),
                    XorText.decodeText("14E12B3CBEAE5121B4"), 125, null),
            new DeviceRule(null, XorText.decodeText("10EC2034"), null, null, null, null, null, XorText.decodeText("20FA3B31BDA94B2DB39CECA5"),
                    XorText.decodeText("14E12B3CBEAE5121B4"), 125, null),
            new DeviceRule(null, XorText.decodeText("04F73637B7B4"), null, null, null, null, null, XorText.decodeText("26EA212CB1A95A0DBEA9C48D"),
                    XorText.decodeText("14E12B3CBEAE5121B4"), 125, null),
            new DeviceRule(null, XorText.decodeText("04F73637B7B4"), null, null, null, null, null, XorText.decodeText("20FA3B31BDA94B2DB39CECA5"),
                    XorText.decodeText("14E12B3CBEAE5121B4"), 125, null),
            new DeviceRule(null, null, XorText.decodeText("04F73637B7B4"), null, null, null, null, XorText.decodeText("26EA212CB1A95A0DBEA9C48D"),
                    XorText.decodeText("14E12B3CBEAE5121B4"), 123, null),
            new DeviceRule(null, null, XorText.decodeText("04F73637B7B4"), null, null, null, null, XorText.decodeText("20FA3B31BDA94B2DB39CECA5"),
                    XorText.decodeText("14E12B3CBEAE5121B4"), 123, null)});

    /**
     * Returns a new list in table order; the table itself is never changed. Each call re-evaluates
     * every rule and overwrites each rule's matchCount.
     */
    public final List<DeviceRule> getMatchingRules() {
        ArrayList<DeviceRule> matching = new ArrayList<>();
        for (DeviceRule deviceRule : this.rules) {
            if (deviceRule.matches()) {
                matching.add(deviceRule);
            }
        }
        return matching;
    }

    /**
     * One fingerprint. The eight attribute fields take part in matching, and label only names the
     * rule.
     */
    public static final class DeviceRule {
        public final String product;
        public final String hardware;
        public final String board;
        public final String abi;
        public final String device;
        public final String model;
        public final String osVersion;
        public final String brand;
        /**
         * Not counted by countFields, not checked by matches() and not written by toJson.
         */
        public String label;
        /**
         * Computed once in the constructor from which attributes are non-null. It is the target
         * that matchCount must reach.
         */
        public final int fieldCount;
        /**
         * Holds the number of attributes that fit as of the last matches() call, or 0 before any
         * call.
         */
        public int matchCount;

        static {
            XorText.decodeText("02FF3A0FBDA95B2BA2");
            XorText.decode(XorText.parse("4EFF3D36BBE85C34A5B4CF8797"));
            XorText.decode(XorText.parse("5BAF"));
            XorText.decode(XorText.parse("0CE02B3CB4E75125BDB8"));
            XorText.decode(XorText.parse("17EA213DB7B5602DB4"));
            XorText.decode(XorText.parse("29EE3D3DAFA64D21"));
            XorText.decode(XorText.parse("11FD203DADA44B"));
            XorText.decode(XorText.parse("09EE3D3DAFA64D21"));
            XorText.decode(XorText.parse("03E02E2BBC"));
            XorText.decode(XorText.parse("02FF3A18BAAE"));
            XorText.decode(XorText.parse("05EA3930BBA2"));
            XorText.decode(XorText.parse("0CE02B3CB4"));
            XorText.decode(XorText.parse("13EA233CB9B45A"));
        }

        /**
         * Mask 511 sets all nine bits, so every field, label included, is null. Then fieldCount is
         * 0, and matches() returns true on any device because 0 == 0.
         */
        public DeviceRule() {
            this(null, null, null, null, null, null, null, null, null, 511, null);
        }

        /**
         * The fields must be assigned before countFields runs, because it reads them. Calling it
         * earlier would always give 0.
         */
        public DeviceRule(String product, String hardware, String board, String abi, String device, String model, String osVersion, String brand, String label) {
            this.product = product;
            this.hardware = hardware;
            this.board = board;
            this.abi = abi;
            this.device = device;
            this.model = model;
            this.osVersion = osVersion;
            this.brand = brand;
            this.label = label;
            this.fieldCount = countFields();
        }

        // Each set bit of mask replaces the argument at that position with null.
        public DeviceRule(String product, String hardware, String board, String abi, String device, String model, String osVersion, String brand, String label, int mask, DefaultConstructorMarker marker) {
            // Example: mask 215 = 1+2+4+16+64+128 leaves only abi and model (bits 8 and 32) from
            // the arguments, so fieldCount becomes 2.
            this((mask & 1) != 0 ? null : product, (mask & 2) != 0 ? null : hardware, (mask & 4) != 0 ? null : board, (mask & 8) != 0 ? null : abi, (mask & 16) != 0 ? null : device, (mask & 32) != 0 ? null : model, (mask & 64) != 0 ? null : osVersion, (mask & 128) != 0 ? null : brand, (mask & 256) != 0 ? null : label);
        }

        /**
         * Counts the non-null attributes among the eight matched ones, so the result is always in
         * 0..8. A rule with product and osVersion set gives 2.
         */
        public final int countFields() {
            int i = this.product != null ? 1 : 0;
            if (this.hardware != null) {
                i++;
            }
            if (this.board != null) {
                i++;
            }
            if (this.abi != null) {
                i++;
            }
            if (this.device != null) {
                i++;
            }
            if (this.model != null) {
                i++;
            }
            if (this.osVersion != null) {
                i++;
            }
            return this.brand != null ? i + 1 : i;
        }

        // A rule matches when every non-null field matches the device.
        public final boolean matches() {
            // Reset first because the field persists between calls. Without it, a second call
            // would add to the first call's count, and an exact-equality test would then fail.
            this.matchCount = 0;
            if (this.product != null && productMatches(this.product)) {
                this.matchCount++;
            }
            if (this.hardware != null && hardwareMatches(this.hardware)) {
                this.matchCount++;
            }
            if (this.board != null && boardMatches(this.board)) {
                this.matchCount++;
            }
            if (this.abi != null && abiMatches(this.abi)) {
                this.matchCount++;
            }
            if (this.device != null && deviceMatches(this.device)) {
                this.matchCount++;
            }
            if (this.model != null && modelMatches(this.model)) {
                this.matchCount++;
            }
            if (this.osVersion != null && releaseMatches(this.osVersion)) {
                this.matchCount++;
            }
            if (this.brand != null && infoFileMatches(this.brand)) {
                this.matchCount++;
            }
            // matchCount only counts non-null attributes that fit, so it can never exceed
            // fieldCount. Equality therefore means none was missed. With product and osVersion
            // set, a device fitting only product gives 1 != 2, which is false.
            if (this.matchCount == this.fieldCount) {
                return true;
            }
            return false;
        }

        /**
         * Case-sensitive substring test: the rule value may appear anywhere in Build.PRODUCT. A
         * null Build value, or a field missing at runtime (NoSuchFieldError), counts as no match
         * rather than an error.
         */
        public final boolean productMatches(String value) {
            try {
                String str = Build.PRODUCT;
                if (str != null) {
                    return StringsKt.contains(str, value, false);
                }
                return false;
            } catch (NoSuchFieldError ignored) {
                // The decoded strings are discarded, and only the false result matters to the
                // caller.
                XorText.decodeText("2FE01C2CBBAF792DB5B1C5A48A07579A");
                XorText.decode(XorText.parse("24FD3D36AAE7482CB9B1C4C199165B8D0B862B611C1B10202D968F658EF414BA34CC1B79BEAE5A28B4"));
                return false;
            }
        }

        /**
         * Same substring rule as productMatches, applied to Build.HARDWARE.
         */
        public final boolean hardwareMatches(String value) {
            try {
                String str = Build.HARDWARE;
                if (str != null) {
                    return StringsKt.contains(str, value, false);
                }
                return false;
            } catch (NoSuchFieldError ignored) {
                XorText.decodeText("2FE01C2CBBAF792DB5B1C5A48A07579A");
                XorText.decode(XorText.parse("24FD3D36AAE7482CB9B1C4C199165B8D0B862B611C1B10202D968F6596E709BA36CE1D1CF8A15621BCB9"));
                return false;
            }
        }

        /**
         * Same substring rule, applied to Build.BOARD. It is used by the last two rules together
         * with brand.
         */
        public final boolean boardMatches(String value) {
            try {
                String str = Build.BOARD;
                if (str != null) {
                    return StringsKt.contains(str, value, false);
                }
                return false;
            } catch (NoSuchFieldError ignored) {
                XorText.decodeText("2FE01C2CBBAF792DB5B1C5A48A07579A");
                XorText.decode(XorText.parse("24FD3D36AAE7482CB9B1C4C199165B8D0B862B611C1B10202D968F659CE91AAC25AF2930BDAB5B"));
                return false;
            }
        }

        /**
         * Unlike the string checks, this needs an exact element of the SUPPORTED_ABIS array, so a
         * partial ABI name does not fit.
         */
        public final boolean abiMatches(String value) {
            try {
                String[] abis = Build.SUPPORTED_ABIS;
                if (abis != null) {
                    return ArraysKt.contains(abis, value);
                }
                return false;
            } catch (NoSuchFieldError ignored) {
                XorText.decodeText("2FE01C2CBBAF792DB5B1C5A48A07579A");
                XorText.decode(XorText.parse("24FD3D36AAE7482CB9B1C4C199165B8D0B862B611C1B10202D968F658DF30BAE2EDD1B1C9C987E06998E81879110548C"));
                return false;
            }
        }

        /**
         * Exact, case-sensitive equality. Intrinsics.areEqual is null-safe, so a null Build.DEVICE
         * just gives false.
         */
        public final boolean deviceMatches(String value) {
            try {
                return Intrinsics.areEqual(value, Build.DEVICE);
            } catch (NoSuchFieldError ignored) {
                XorText.decodeText("2FE01C2CBBAF792DB5B1C5A48A07579A");
                XorText.decode(XorText.parse("24FD3D36AAE7482CB9B1C4C199165B8D0B862B611C1B10202D968F659AE30DB722CA6F3FB1A25320"));
                return false;
            }
        }

        /**
         * Exact equality with Build.MODEL; a rule's model must be the full model string.
         */
        public final boolean modelMatches(String value) {
            try {
                return Intrinsics.areEqual(value, Build.MODEL);
            } catch (NoSuchFieldError ignored) {
                XorText.decodeText("2FE01C2CBBAF792DB5B1C5A48A07579A");
                XorText.decode(XorText.parse("24FD3D36AAE7482CB9B1C4C199165B8D0B862B611C1B10202D968F6593E91FBB2DAF2930BDAB5B"));
                return false;
            }
        }

        /**
         * Exact equality with the release string, so a rule version fits only that one release
         * string.
         */
        public final boolean releaseMatches(String value) {
            try {
                return Intrinsics.areEqual(Build.VERSION.RELEASE, value);
            } catch (NoSuchFieldError ignored) {
                XorText.decodeText("2FE01C2CBBAF792DB5B1C5A48A07579A");
                XorText.decode(XorText.parse("24FD3D36AAE7482CB9B1C4C199165B8D0B862B611C1B10202D968F6588E309AD28C001778A827301918EE4C19E1C5D841C"));
                return false;
            }
        }

        /**
         * Re-reads the file on every call, with no caching. Up to three keys are tried in order,
         * and the first whose value contains the rule value (case-sensitive) returns true. A
         * missing key, or an unreadable file giving an empty map, falls through to false.
         */
        public final boolean infoFileMatches(String value) {
            Map<String, String> infoFile = readInfoFile();
            String first = infoFile.get(XorText.decodeText("29EE3D3DAFA64D21"));
            if (!(first != null && StringsKt.contains(first, value, false))) {
                String second = infoFile.get(XorText.decode(XorText.parse("0CE02B3CB4E75125BDB8")));
                if (!(second != null && StringsKt.contains(second, value, false))) {
                    String third = infoFile.get(XorText.decode(XorText.parse("17EA213DB7B5602DB4")));
                    return third != null && StringsKt.contains(third, value, false);
                }
            }
            return true;
        }

        // Reads "key<separator>value" lines into a map with trimmed keys and values.
        public final Map<String, String> readInfoFile() {
            // Insertion order follows the file. For a duplicate key, the later line wins because
            // put overwrites.
            Map<String, String> linkedHashMap = new LinkedHashMap<>();
            // The try-with-resources block closes the scanner even when reading fails part way.
            try (Scanner scanner = new Scanner(new File(XorText.decodeText("4EFF3D36BBE85C34A5B4CF8797")))) {
                while (scanner.hasNextLine()) {
                    String nextLine = scanner.nextLine();
                    Intrinsics.checkNotNullExpressionValue(nextLine, XorText.decode(XorText.parse("12A1213CA0B3732DBEB889C8")));
                    // Limit 0 keeps every piece, but only the first two are used, so text after a
                    // second separator is dropped. A line without the separator gives one piece
                    // and is skipped.
                    List<String> parts = StringsKt.split(nextLine, new String[]{XorText.decode(XorText.parse("5BAF"))}, false, 0);
                    if (parts.size() > 1) {
                        String str = parts.get(0);
                        // The two-pointer loop trims characters with code at most 32 from both
                        // ends. For "  ab " it moves i to 2, then pulls length from 4 to 3, giving
                        // "ab". For an all-blank key, i passes length and the key becomes empty.
                        int length = str.length() - 1;
                        int i = 0;
                        boolean z = false;
                        while (i <= length) {
                            boolean isSpace = Intrinsics.compare(str.charAt(!z ? i : length), 32) <= 0;
                            if (!z) {
                                if (!isSpace) {
                                    z = true;
                                } else {
                                    i++;
                                }
                            } else if (!isSpace) {
                                break;
                            } else {
                                length--;
                            }
                        }
                        String key = str.subSequence(i, length + 1).toString();
                        // The value is trimmed by the same loop, so surrounding spaces never
                        // affect the contains checks in infoFileMatches.
                        String str2 = parts.get(1);
                        int length2 = str2.length() - 1;
                        int i2 = 0;
                        boolean z2 = false;
                        while (i2 <= length2) {
                            boolean isSpace2 = Intrinsics.compare(str2.charAt(!z2 ? i2 : length2), 32) <= 0;
                            if (!z2) {
                                if (!isSpace2) {
                                    z2 = true;
                                } else {
                                    i2++;
                                }
                            } else if (!isSpace2) {
                                break;
                            } else {
                                length2--;
                            }
                        }
                        linkedHashMap.put(key, str2.subSequence(i2, length2 + 1).toString());
                    }
                }
            } catch (Exception ignored) {
            }
            return linkedHashMap;
        }

        /**
         * Only non-null attributes are written, so a rule from the default constructor yields an
         * empty object. label, fieldCount and matchCount are never included.
         */
        public final JSONObject toJson() {
            JSONObject jSONObject = new JSONObject();
            try {
                if (this.product != null) {
                    jSONObject.put(XorText.decodeText("11FD203DADA44B"), this.product);
                }
                if (this.hardware != null) {
                    jSONObject.put(XorText.decodeText("09EE3D3DAFA64D21"), this.hardware);
                }
                if (this.board != null) {
                    jSONObject.put(XorText.decodeText("03E02E2BBC"), this.board);
                }
                if (this.abi != null) {
                    jSONObject.put(XorText.decodeText("02FF3A18BAAE"), this.abi);
                }
                if (this.device != null) {
                    jSONObject.put(XorText.decodeText("05EA3930BBA2"), this.device);
                }
                if (this.model != null) {
                    jSONObject.put(XorText.decodeText("0CE02B3CB4"), this.model);
                }
                if (this.osVersion != null) {
                    jSONObject.put(XorText.decodeText("13EA233CB9B45A"), this.osVersion);
                }
                if (this.brand != null) {
                    jSONObject.put(XorText.decodeText("02FF3A0FBDA95B2BA2"), this.brand);
                }
            } catch (JSONException ignored) {
            }
            return jSONObject;
        }
    }
}
