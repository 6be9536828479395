// Stand-in for the bank SDK: bank login of an extension.
package kd.sdk.ebg.cus.api.biz.other;

import kd.sdk.ebg.cus.api.biz.ISDKBankService;

public interface ISDKLogin extends ISDKBankService {
    String pack();

    String parse(String response);

    int getTokenTimeOut();
}
