// Stand-in for the platform's payment.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class PaymentInfo {
    private String subBizType;
    private String accNo;
    private String accName;
    private String incomeAccNo;
    private String incomeAccName;
    private BigDecimal amount;
    private String currency;
    private String explanation;
    private String useCN;
    private boolean individual;
    private boolean sameBank;
    private boolean urgent;
    private String bankDetailSeqID;
    private String payState;
    private String payMsg;
    private String devImplClassName;
    private String payRouteTrace;
    private String reversed1;
    private String reversed2;
    private String reversed3;
    private String reversed4;
    private String reversedBizField;
    private String reversedSysField;

    public boolean is2Individual() {
        return individual;
    }

    public boolean is2SameBank() {
        return sameBank;
    }

    public boolean is2Urgent() {
        return urgent;
    }
}
