// Stand-in for the bank SDK: a custom business request.
package kd.sdk.ebg.cus.bean.biz.ext;

import lombok.Data;

@Data
public class SDKBizRequest {
    private SDKEBHeader header;
    private String jsonString;
}
