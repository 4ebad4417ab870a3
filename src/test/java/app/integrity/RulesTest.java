/*
 * Robolectric tests for device-rule matching, the info-file parser and what CheckResult's flags
 * mean. Build values come from ShadowBuild, set just before each match so the rule reads them at
 * match time.
 */
package app.integrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void deviceRuleMaskAndMatchCounting() {
        DeviceRuleSet.DeviceRule rule = new DeviceRuleSet.DeviceRule("product", "hw", "board", "abi", "device", "model", "15", "brand", "label", 190, null);
        // 190 keeps product and osVersion
        assertEquals(2, rule.fieldCount);
        ShadowBuild.setProduct("my-product-x");
        ShadowBuild.setVersionRelease("14");
        // "my-product-x" counts as a match for "product" while "14" misses "15", so matchCount is
        // 1 and the product test is not exact equality.
        assertFalse(rule.matches());
        assertEquals(1, rule.matchCount);
        ShadowBuild.setVersionRelease("15");
        assertTrue(new DeviceRuleSet.DeviceRule("product", "hw", "board", "abi", "device", "model", "15", "brand", "label", 190, null).matches());
        // A rule asked again counts its matches afresh.
        assertTrue(rule.matches());
        assertEquals(2, rule.matchCount);
        // A rule built with no arguments keeps no fields.
        assertEquals(0, new DeviceRuleSet.DeviceRule().fieldCount);
    }

    @Test
    public void readInfoFileParsesTrimmedPairs() throws Exception {
        String separator = XorText.decode(XorText.parse("5BAF"));
        // The path is relative to the working directory; the file is deleted in the finally block.
        File file = new File(XorText.decodeText("4EFF3D36BBE85C34A5B4CF8797"));
        try (FileWriter writer = new FileWriter(file)) {
            // Four lines: a padded pair, a line with no separator, a key with two separators and a
            // blank key.
            writer.write("  Hardware " + separator + "  qcom  \nno separator\nkey" + separator + "one" + separator + "two\n   " + separator + "x\n");
        }
        try {
            DeviceRuleSet.DeviceRule rule = new DeviceRuleSet.DeviceRule();
            Map<String, String> info = rule.readInfoFile();
            // Key and value are both trimmed.
            assertEquals("qcom", info.get("Hardware"));
            // Only the text between the first and second separator is kept as the value.
            assertEquals("one", info.get("key"));
            assertEquals("x", info.get(""));
            // The line without a separator is skipped, leaving three entries.
            assertEquals(3, info.size());
        } finally {
            file.delete();
        }
    }

    @Test
    public void checkResultMeaning() {
        assertFalse(new CheckResult(true, true, true).isFlagged());
        CheckResult second = new CheckResult(true, false, true);
        // Only the second argument differs from the first result, and it turns isFlagged on.
        assertTrue(second.isFlagged());
        assertFalse(second.isValid());
        assertTrue(new CheckResult(false, true, true).isValid());
    }
}
