/*
 * Writes chosen fields of one X.509 certificate into a JSON object as a nested object under the
 * key given at construction. accept gathers issuer and subject names, both alternative-name sets,
 * both unique IDs and the serial number. The helper methods turn alternative-name collections into
 * JSON arrays and unique-ID bit arrays into strings. When the certificate is null, accept writes
 * nothing.
 */
package app.integrity;

import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateSerializer implements JsonCallback {
    public final String jsonKey;
    public final X509Certificate certificate;

    static {
        // Decodes the seven field keys that accept uses, once at class load; the results are
        // discarded.
        XorText.decodeText("08FC3C2CBDB5");
        XorText.xorToString(XorText.hexToBytes("08FC3C2CBDB57E28A4B8D38F9901519E1DBB23621E48"));
        XorText.xorToString(XorText.hexToBytes("08FC3C2CBDB57620"));
        XorText.xorToString(XorText.hexToBytes("12EA3D30B9AB"));
        XorText.xorToString(XorText.hexToBytes("12FA2D33BDA44B"));
        XorText.xorToString(XorText.hexToBytes("12FA2D33BDA44B05BCA9C49396144C810E900C6E165E21"));
        XorText.xorToString(XorText.hexToBytes("12FA2D33BDA44B0DB4"));
    }

    public CertificateSerializer(String str, X509Certificate x509Certificate) {
        this.jsonKey = str;
        this.certificate = x509Certificate;
    }

    @Override
    public void accept(JSONObject jSONObject) throws JSONException {
        X509Certificate x509Certificate = this.certificate;
        // A null certificate leaves the target object untouched, with not even an empty entry
        // under jsonKey.
        if (x509Certificate != null) {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(XorText.decodeText("08FC3C2CBDB5"), x509Certificate.getIssuerDN().getName());
            jSONObject2.put(XorText.xorToString(XorText.hexToBytes("08FC3C2CBDB57E28A4B8D38F9901519E1DBB23621E48")), getIssuerAltNames(x509Certificate));
            jSONObject2.put(XorText.xorToString(XorText.hexToBytes("08FC3C2CBDB57620")), booleansToString(x509Certificate.getIssuerUniqueID()));
            jSONObject2.put(XorText.xorToString(XorText.hexToBytes("12EA3D30B9AB")), x509Certificate.getSerialNumber());
            jSONObject2.put(XorText.xorToString(XorText.hexToBytes("12FA2D33BDA44B")), x509Certificate.getSubjectDN().getName());
            jSONObject2.put(XorText.xorToString(XorText.hexToBytes("12FA2D33BDA44B05BCA9C49396144C810E900C6E165E21")), getSubjectAltNames(x509Certificate));
            jSONObject2.put(XorText.xorToString(XorText.hexToBytes("12FA2D33BDA44B0DB4")), booleansToString(x509Certificate.getSubjectUniqueID()));
            // The nested object is attached only after all seven fields are set, so a
            // JSONException from any put leaves jsonKey absent.
            jSONObject.put(this.jsonKey, jSONObject2);
        }
    }

    /**
     * Appends one of two decoded texts per element, in array order, chosen by the element's value.
     * An empty array gives an empty string, and null gives null, which org.json's put treats as
     * removing the key.
     */
    public final String booleansToString(boolean[] zArr) {
        if (zArr == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (boolean z : zArr) {
            sb.append(XorText.decodeText(z ? "50" : "51"));
        }
        return sb.toString();
    }

    /**
     * Any exception from reading the extension yields an empty array, so one unreadable extension
     * does not abort the whole certificate.
     */
    public final JSONArray getIssuerAltNames(X509Certificate x509Certificate) {
        try {
            return toJsonArray(x509Certificate.getIssuerAlternativeNames());
        } catch (Exception unused) {
            return new JSONArray();
        }
    }

    /**
     * A null collection, which the certificate returns when the extension is absent, gives an
     * empty array. Each entry is a two-element list of a type number and a value, stored as its
     * toString text.
     */
    public final JSONArray toJsonArray(Collection<List<?>> collection) {
        JSONArray jSONArray = new JSONArray();
        if (collection == null) {
            return jSONArray;
        }
        for (List<?> list : collection) {
            jSONArray.put(list.toString());
        }
        return jSONArray;
    }

    /**
     * Same handling as getIssuerAltNames, applied to the subject extension.
     */
    public final JSONArray getSubjectAltNames(X509Certificate x509Certificate) {
        try {
            return toJsonArray(x509Certificate.getSubjectAlternativeNames());
        } catch (Exception unused) {
            return new JSONArray();
        }
    }
}
