// Stand-in for the platform's stored certificate record.
package kd.ebg.aqap.common.model;

import lombok.Data;

@Data
public class CertInfo {
    private String certID;
    private String customID;
    private String bankLoginID;
    private String bankConfigID;
    private String fileContent;
}
