// Stand-in for the bank SDK: a custom business header.
package kd.sdk.ebg.cus.bean.biz.ext;

import lombok.Data;

@Data
public class SDKEBHeader {
    private String bankVersionID;
    private String bankLoginID;
    private String bizName;
    private String requestSeqID;
}
