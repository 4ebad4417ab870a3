/*
 * Holds fixed groups of decoded texts as public static arrays, all built when the class is first
 * initialised. Each group is filled in its own static block. The blocks run in source order, so
 * every array is complete before any other class can read it. Many hex texts recur across groups,
 * but each occurrence is a separate xorToString call, so changing one array's entry changes no
 * other array. Nothing in the class reads the arrays itself; lookups happen in whichever code uses
 * them.
 */
package app.integrity;

public final class LookupTables {


    // Decodes a few values once at class load; the results are discarded.
    static {
        // The first hex text here recurs in products, devices and models, and the second in
        // products, devices and fingerprints. Decoding them in this block does not supply those
        // arrays, which decode their own copies later.
        XorText.decodeText("25FD2030BCF367");
        XorText.xorToString(XorText.hexToBytes("15FB1914878F5B36B1BACE8F"));
        XorText.xorToString(XorText.hexToBytes("00E12B2BB7AE5B69B2A8C88D9C"));
        XorText.xorToString(XorText.hexToBytes("50BA7A6CEDF50E71E5"));
        XorText.xorToString(XorText.hexToBytes("59B67F68ECF60F77E2EC90D0C94D0DD948C2703F"));


        XorText.xorToString(XorText.hexToBytes("52BE7F6BEEF70F74E0ED91D1C84508"));
        XorText.xorToString(XorText.hexToBytes("50BA7A6CEAF60871E0E998"));
        // This text recurs in brands, devices and fingerprints, and is likewise decoded again
        // there.
        XorText.xorToString(XorText.hexToBytes("06EA213CAAAE5C"));
        XorText.xorToString(XorText.hexToBytes("14E12B3CBEAE5121B4"));

        XorText.xorToString(XorText.hexToBytes("2FE0377988AB5E3DB5AF"));
        XorText.xorToString(XorText.hexToBytes("23E33A3C8BB35E27BBAE"));
    }

    /**
     * Ten entries. The same hex texts recur across groups; the four-byte "20E12B20" is in every
     * group except hardware, so editing one array does not edit the others.
     */
    public static final String[] products;
    static {
        // Array order follows the source, with no sorting or removal of duplicates. Three entries
        // begin with the same three hex bytes as the second entry, so they are distinct texts and
        // must stay separate elements.
        products = new String[]{
                XorText.xorToString(XorText.hexToBytes("06E0203EB4A26037B4B6")),
                XorText.xorToString(XorText.hexToBytes("12EB24")),
                XorText.xorToString(XorText.hexToBytes("12EB2406A0FF09")),
                XorText.xorToString(XorText.hexToBytes("17ED2021E0F14F")),
                XorText.xorToString(XorText.hexToBytes("12EB2406BFA85023BCB8FE91901A568D278D7A39")),
                XorText.xorToString(XorText.hexToBytes("12EB2406BFA85023BCB8")),
                XorText.xorToString(XorText.hexToBytes("0FE037")),
                XorText.xorToString(XorText.hexToBytes("25FD2030BCF367")),
                XorText.xorToString(XorText.hexToBytes("15FB1914878F5B36B1BACE8F")),
                XorText.xorToString(XorText.hexToBytes("20E12B20"))
        };
    }

    /**
     * Five entries. Every one also appears in brands, which adds three more.
     */
    public static final String[] manufacturers;
    static {
        manufacturers = new String[]{
                XorText.xorToString(XorText.hexToBytes("14E12437B7B051")),
                XorText.xorToString(XorText.hexToBytes("26EA2120B5A84B2DBFB3")),
                XorText.xorToString(XorText.hexToBytes("20E12B20")),
                XorText.xorToString(XorText.hexToBytes("0FE037")),
                XorText.xorToString(XorText.hexToBytes("35E62E37ACAE5E2A8690"))
        };
    }

    /**
     * Eight entries, a superset of manufacturers, with one extra text inserted after the third
     * entry.
     */
    public static final String[] brands;

    static {
        brands = new String[]{
                XorText.xorToString(XorText.hexToBytes("14E12437B7B051")),
                XorText.xorToString(XorText.hexToBytes("26EA2120B5A84B2DBFB3")),
                XorText.xorToString(XorText.hexToBytes("20E12B20")),
                XorText.xorToString(XorText.hexToBytes("2CC61B")),
                XorText.xorToString(XorText.hexToBytes("0FE037")),
                XorText.xorToString(XorText.hexToBytes("35E62E37ACAE5E2A8690")),
                XorText.xorToString(XorText.hexToBytes("06EA213CAAAE5C")),
                XorText.xorToString(XorText.hexToBytes("06EA213CAAAE5C1BA8E597"))
        };
    }

    /**
     * Nine entries. The first two equal the last two of brands, in the same order. A third text
     * extends the second one's hex by three more bytes, so all three are kept as separate entries.
     */
    public static final String[] devices;
    static {
        devices = new String[]{
                XorText.xorToString(XorText.hexToBytes("06EA213CAAAE5C")),
                XorText.xorToString(XorText.hexToBytes("06EA213CAAAE5C1BA8E597")),
                XorText.xorToString(XorText.hexToBytes("20E12B20")),
                XorText.xorToString(XorText.hexToBytes("15FB1914878F5B36B1BACE8F")),
                XorText.xorToString(XorText.hexToBytes("25FD2030BCF367")),
                XorText.xorToString(XorText.hexToBytes("0FE037")),
                XorText.xorToString(XorText.hexToBytes("06EA213CAAAE5C1BA8E597BECE41")),
                XorText.xorToString(XorText.hexToBytes("17ED2021E0F14F")),
                XorText.xorToString(XorText.hexToBytes("12EB24"))
        };
    }

    /**
     * Seven entries. The last three match the last three of hardware in the same order.
     */
    public static final String[] models;
    static {
        // Two entries share the same long hex prefix and differ only in their final bytes, so both
        // are needed to cover each form.
        models = new String[]{
                XorText.xorToString(XorText.hexToBytes("12EB24")),
                XorText.xorToString(XorText.hexToBytes("06E0203EB4A26037B4B6")),
                XorText.xorToString(XorText.hexToBytes("25FD2030BCF367")),
                XorText.xorToString(XorText.hexToBytes("20E12B20")),
                XorText.xorToString(XorText.hexToBytes("20E12B2BB7AE5B648399EAC19A0051840CD52460091B2A6D72A5DD7F")),
                XorText.xorToString(XorText.hexToBytes("20E12B2BB7AE5B648399EAC19A0051840CD52460091B2A6D72")),
                XorText.xorToString(XorText.hexToBytes("24E23A35B9B35036"))
        };
    }


    /**
     * Seven entries, ending with the same three texts as models.
     */
    public static final String[] hardware;
    static {
        // The second entry, 17ED2021E0F1, is one hex byte shorter than the 17ED2021E0F14F used in
        // products and devices. The two are different texts, not one shared entry.
        hardware = new String[]{
                XorText.xorToString(XorText.hexToBytes("06E0233DBEAE4C2C")),
                XorText.xorToString(XorText.hexToBytes("17ED2021E0F1")),
                XorText.xorToString(XorText.hexToBytes("0FE037")),
                XorText.xorToString(XorText.hexToBytes("15FB191487BF0772")),
                XorText.xorToString(XorText.hexToBytes("20E12B2BB7AE5B648399EAC19A0051840CD52460091B2A6D72A5DD7F")),
                XorText.xorToString(XorText.hexToBytes("20E12B2BB7AE5B648399EAC19A0051840CD52460091B2A6D72")),
                XorText.xorToString(XorText.hexToBytes("24E23A35B9B35036"))
        };
    }

    /**
     * Four entries, each found in another group: one also in brands and devices, the six-byte
     * 17ED2021E0F1 also in hardware, the four-byte text shared by most groups, and one also in
     * products and devices.
     */
    public static final String[] fingerprints;
    static {
        fingerprints = new String[]{
                XorText.xorToString(XorText.hexToBytes("06EA213CAAAE5C")),
                XorText.xorToString(XorText.hexToBytes("17ED2021E0F1")),
                XorText.xorToString(XorText.hexToBytes("20E12B20")),
                XorText.xorToString(XorText.hexToBytes("15FB1914878F5B36B1BACE8F"))
        };
    }

    /**
     * Eighteen tag-and-values pairs: thirteen list one or more value texts, and five end the array
     * with null instead of a value array. Code reading the values therefore has to treat null as
     * its own case rather than as an empty list.
     */
    public static final TaggedValues[] taggedEntries;
    static {
        // The first six tags share one hex prefix and each carries the same single value text.
        taggedEntries = new TaggedValues[]{
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("08E1262DF6B44927FEBAC284A7134BB7159A2C660F5420")),
                        new String[]{
                                XorText.xorToString(XorText.hexToBytes("13FA2137B1A958"))
                        }
                ),
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("08E1262DF6B44927FEB9C48C88104E8D16812E601C")),
                        new String[]{
                                XorText.xorToString(XorText.hexToBytes("13FA2137B1A958"))
                        }
                ),
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("08E1262DF6B44927FEB9D48C881C488B149A25")),
                        new String[]{
                                XorText.xorToString(XorText.hexToBytes("13FA2137B1A958"))
                        }
                ),
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("08E1262DF6B44927FEB9D48C8819578F1B9436")),
                        new String[]{
                                XorText.xorToString(XorText.hexToBytes("13FA2137B1A958"))
                        }
                ),
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("08E1262DF6B44927FEB9D48C8819578F1B9436221E5D21")),
                        new String[]{
                                XorText.xorToString(XorText.hexToBytes("13FA2137B1A958"))
                        }
                ),
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("08E1262DF6B44927FEBBC88D9D185786")),
                        new String[]{
                                XorText.xorToString(XorText.hexToBytes("13FA2137B1A958"))
                        }
                ),
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("13E0613FB9A44B2BA2A4D5848B01")),
                        new String[]{
                                XorText.xorToString(XorText.hexToBytes("15FD3A3C")),
                                XorText.xorToString(XorText.hexToBytes("50")),
                                XorText.xorToString(XorText.hexToBytes("18"))
                        }
                ),
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("13E06131B9B55B33B1AFC4CF8E1C4A9C0D942E501F5E243C279F")),
                        new String[]{
                                XorText.xorToString(XorText.hexToBytes("17ED2021E0F1")),
                                XorText.xorToString(XorText.hexToBytes("06EC2A06A0FF09"))
                        }
                ),
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("13E06132BDB55121BCF3C08F9C0757811C972D600F153A34369E9C2AACC3")),
                        new String[]{
                                XorText.xorToString(XorText.hexToBytes("17ED2021E0F1")),
                                XorText.xorToString(XorText.hexToBytes("06E0233DBEAE4C2C")),
                                XorText.xorToString(XorText.hexToBytes("13EE213AB0B2")),
                                XorText.xorToString(XorText.hexToBytes("06EC2A06A0FF09"))
                        }
                ),
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("13E06131B9B55B33B1AFC4")),
                        new String[]{
                                XorText.xorToString(XorText.hexToBytes("06E0233DBEAE4C2C")),
                                XorText.xorToString(XorText.hexToBytes("13EE213AB0B2")),
                                XorText.xorToString(XorText.hexToBytes("17ED2021E0F1"))
                        }
                ),
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("13E06131B9B55B33B1AFC4CF99005C8117DB327D125633273D")),
                        new String[]{
                                XorText.xorToString(XorText.hexToBytes("06E0233DBEAE4C2C"))
                        }
                ),
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("13E0613BB7A84B6AB8BCD3858F144A8D")),
                        new String[]{
                                XorText.xorToString(XorText.hexToBytes("17ED2021E0F1")),
                                XorText.xorToString(XorText.hexToBytes("06EC2A06A0FF09")),
                                XorText.xorToString(XorText.hexToBytes("06E0233DBEAE4C2C")),
                                XorText.xorToString(XorText.hexToBytes("13EE213AB0B2"))
                        }
                ),
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("13E0613BADAE5320FEADD38E9C005B9C")),
                        new String[]{
                                XorText.xorToString(XorText.hexToBytes("06E0203EB4A26037B4B6")),
                                XorText.xorToString(XorText.hexToBytes("25FD2030BCF347")),
                                XorText.xorToString(XorText.hexToBytes("12EB2406A0FF09")),
                                XorText.xorToString(XorText.hexToBytes("12EB2406BFA85023BCB8")),
                                XorText.xorToString(XorText.hexToBytes("17ED2021E0F14F"))
                        }
                ),
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("08E1262DF6B44927FEABC38E804D0EC50B90367A0B")), null),
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("10EA222CF6B4596AB6BCCA84A71659851D8723")), null),
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("08E1262DF6B44927FEBACE8D9C13519B10D82E601C583321")), null),
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("08E1262DF6B44927FEBACE8D9C13519B10D8316A0F4E22")), null),
                new TaggedValues(XorText.xorToString(XorText.hexToBytes("08E1262DF6B44927FEACC48C8D11")), null)
        };
    }

    /**
     * Two entries, held apart from the Build groups above.
     */
    public static final String[] directories;
    static {
        // Both paths start with the same hex byte and are decoded once here, like every other
        // group.
        directories = new String[]{
                XorText.xorToString(XorText.hexToBytes("4EFC2B3AB9B55B6BA7B4CF8597024BC73A86365C135A203020BC8427BAC329")),
                XorText.xorToString(XorText.hexToBytes("4EE2212DF7B0562AB4B2D692D7374B9C2B9D237D1E5F143A289E8E39"))
        };
    }

}
