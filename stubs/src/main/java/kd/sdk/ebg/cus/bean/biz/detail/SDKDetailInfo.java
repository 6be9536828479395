// Stand-in for the bank SDK: a transaction detail row.
package kd.sdk.ebg.cus.bean.biz.detail;

import java.math.BigDecimal;
import java.time.LocalDate;

import lombok.Data;

@Data
public class SDKDetailInfo {
    private String accNo;
    private String oppAccNo;
    private String oppAccName;
    private LocalDate transDate;
    private BigDecimal amount;
    private String cdFlag;
    private String currency;
    private String explanation;
    private String jsonMap;
}
