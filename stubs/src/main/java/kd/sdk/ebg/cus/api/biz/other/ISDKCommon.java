// Stand-in for the bank SDK: a custom bank interface of an extension.
package kd.sdk.ebg.cus.api.biz.other;

import kd.sdk.ebg.cus.api.biz.ISDKBankService;

public interface ISDKCommon extends ISDKBankService {
    String pack(String json);

    String parse(String response);

    String getBankInterfaceCode();
}
