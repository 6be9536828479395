// Stand-in for the bank SDK: a proxy of an account.
package kd.sdk.ebg.cus.bean.bank;

import lombok.Data;

@Data
public class SDKBankAcntProxy {
    private String currency;
    private String inquiryAccount;
    private String payAccount;
    private String swiftCode;
}
