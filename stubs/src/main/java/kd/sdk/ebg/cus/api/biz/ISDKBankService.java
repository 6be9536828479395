// Stand-in for the bank SDK: what every service of a bank extension offers.
package kd.sdk.ebg.cus.api.biz;

import java.util.Map;

public interface ISDKBankService {
    String getBankVersionID();

    /** True when the extension sends the message itself, false for the platform's connection path. */
    boolean isBankSDK();

    String sendAndReceive(String request);

    String getHttpUri();

    Map<String, String> getHttpHeader();
}
