// Stand-in for the platform's certificate text format: "{version}" then Base64, no marker for version 0.
package kd.ebg.egf.common.framework.security.manage;

import java.util.Base64;

public class AESCipherSecurity {
    /** Stored text of encrypted certificate bytes; version 0 is plain Base64, others MIME Base64 after a marker. */
    public String getCipherText(int version, byte[] cipherBytes) {
        if (version == 0) {
            return Base64.getEncoder().encodeToString(cipherBytes);
        }
        return "{" + version + "}" + Base64.getMimeEncoder().encodeToString(cipherBytes);
    }

    public CipherInfo getCipherInfo(String text) {
        CipherInfo info = new CipherInfo();
        if (text.startsWith("{")) {
            int end = text.indexOf('}');
            info.setCipherVersion(Integer.parseInt(text.substring(1, end)));
            info.setCipherData(text.substring(end + 1));
        } else {
            info.setCipherData(text);
        }
        return info;
    }
}
