// Stand-in for the bank SDK: what a payment's route is chosen by.
package kd.sdk.ebg.cus.bean.biz.payment;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class SDKPayRouteInfo {
    private String subBizType;
    private BigDecimal amount;
    private String currency;
    private String explanation;
    private boolean individual;
    private boolean sameBank;
    private String useCn;
    private boolean urgent;
}
