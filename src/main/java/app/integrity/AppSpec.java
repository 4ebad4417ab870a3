package app.integrity;

/**
 * The app's expected values, from the host's config.
 */
public class AppSpec {
    public final String label;
    public final String[] names;
    public final String[] legacyNames;
    public final String[] extraNames;

    /**
     * names are the expected package names, legacyNames the expected signing-certificate hashes
     * (Base64 of SHA-256) and extraNames the further accepted names.
     */
    public AppSpec(String label, String[] names, String[] legacyNames, String[] extraNames) {
        this.label = label;
        this.names = names;
        this.legacyNames = legacyNames;
        this.extraNames = extraNames;
    }

    public String getLabel() {
        return this.label;
    }

    public String[] getNames() {
        return this.names;
    }

    public String[] getLegacyNames() {
        return this.legacyNames;
    }

    public String[] getExtraNames() {
        return this.extraNames;
    }
}
