// Stand-in for the bank SDK: today's details of an extension.
package kd.sdk.ebg.cus.api.biz.detail;

import kd.sdk.ebg.cus.api.biz.ISDKBankService;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailRequest;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailResponse;

public interface ISDKDetail extends ISDKBankService {
    String pack(SDKDetailRequest request);

    SDKDetailResponse parse(SDKDetailRequest request, String response);

    boolean isSupportPage();

    boolean isDetailReverse();
}
