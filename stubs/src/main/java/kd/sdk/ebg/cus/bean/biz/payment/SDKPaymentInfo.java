// Stand-in for the bank SDK: a payment.
package kd.sdk.ebg.cus.bean.biz.payment;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class SDKPaymentInfo {
    private String subBizType;
    private String accNo;
    private String accName;
    private String incomeAccNo;
    private String incomeAccName;
    private BigDecimal amount;
    private String currency;
    private String explanation;
    private String bankDetailSeqID;
    private String payState;
    private String payMsg;
    private String reversed1;
    private String reversed2;
    private String reversed3;
    private String reversed4;
    private String reversedBizField;
    private String reversedSysField;
}
