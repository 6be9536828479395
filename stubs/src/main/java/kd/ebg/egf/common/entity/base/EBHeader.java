// Stand-in for the platform's request header.
package kd.ebg.egf.common.entity.base;

import lombok.Data;

@Data
public class EBHeader {
    private String bankVersionID;
    private String bankLoginID;
    private String bizName;
    private String requestSeqID;
}
