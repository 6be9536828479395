// Stand-in for the bank SDK: a custom business response; an extension's failure is carried as data.
package kd.sdk.ebg.cus.bean.biz.ext;

import kd.sdk.ebg.trd.exception.SDKException;

import lombok.Data;

@Data
public class SDKBizResponse {
    private String jsonString;
    private SDKException exception;
}
