// Stand-in for the bank SDK: signature of an extension.
package kd.sdk.ebg.cus.api.biz.other;

import kd.sdk.ebg.cus.api.biz.ISDKBankService;

public interface ISDKSign extends ISDKBankService {
    String pack(String data);

    String parse(String response);
}
