// Stand-in for the platform's view of a stored certificate: version, cipher text and bytes.
package kd.ebg.egf.common.framework.security.manage;

import lombok.Data;

@Data
public class CipherInfo {
    private int cipherVersion;
    private String cipherData;
    private byte[] fileBytes;
}
