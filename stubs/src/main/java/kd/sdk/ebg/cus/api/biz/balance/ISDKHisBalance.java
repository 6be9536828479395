// Stand-in for the bank SDK: historical balance of an extension.
package kd.sdk.ebg.cus.api.biz.balance;

import kd.sdk.ebg.cus.api.biz.ISDKBankService;
import kd.sdk.ebg.cus.bean.bank.balance.SDKBalanceRequest;
import kd.sdk.ebg.cus.bean.bank.balance.SDKBalanceResponse;

public interface ISDKHisBalance extends ISDKBankService {
    String pack(SDKBalanceRequest request);

    SDKBalanceResponse parse(SDKBalanceRequest request, String response);

    int limit();

    boolean isSupportPage();

    int queryDays();
}
