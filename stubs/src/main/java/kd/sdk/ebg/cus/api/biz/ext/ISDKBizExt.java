// Stand-in for the bank SDK: a custom business service of an extension.
package kd.sdk.ebg.cus.api.biz.ext;

import kd.sdk.ebg.cus.bean.biz.ext.SDKBizRequest;
import kd.sdk.ebg.cus.bean.biz.ext.SDKBizResponse;

public interface ISDKBizExt {
    String bizName();

    SDKBizResponse executeClientRequest(SDKBizRequest request);
}
