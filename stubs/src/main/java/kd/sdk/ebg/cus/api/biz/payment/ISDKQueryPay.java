// Stand-in for the bank SDK: payment status of an extension.
package kd.sdk.ebg.cus.api.biz.payment;

import kd.sdk.ebg.cus.api.biz.ISDKBankService;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayRequest;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayResponse;

public interface ISDKQueryPay extends ISDKBankService {
    String pack(SDKPayRequest request);

    /** Throws SDKPayUNKnownException when the bank does not know the payment's state. */
    SDKPayResponse parse(SDKPayRequest request, String response);

    String getBankInterfaceCode();
}
