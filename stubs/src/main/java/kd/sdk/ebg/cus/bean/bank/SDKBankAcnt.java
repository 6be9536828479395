// Stand-in for the bank SDK: a bank account.
package kd.sdk.ebg.cus.bean.bank;

import java.util.List;

import lombok.Data;

@Data
public class SDKBankAcnt {
    private String accNo;
    private String accName;
    private String currency;
    private List<SDKBankAcntProxy> proxy;
}
