// Stand-in for the bank SDK: payment of an extension.
package kd.sdk.ebg.cus.api.biz.payment;

import kd.sdk.ebg.cus.api.biz.ISDKBankService;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayRequest;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayResponse;
import kd.sdk.ebg.cus.bean.biz.payment.SDKPayRouteInfo;

public interface ISDKPay extends ISDKBankService {
    String pack(SDKPayRequest request);

    SDKPayResponse parse(SDKPayRequest request, String response);

    int getBatchSize();

    boolean matchPayRoute(SDKPayRouteInfo routeInfo);

    ISDKQueryPay queryPayImpl();

    String getBankInterfaceCode();
}
