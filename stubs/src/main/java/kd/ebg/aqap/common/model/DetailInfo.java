// Stand-in for the platform's transaction detail row.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;

import lombok.Data;

@Data
public class DetailInfo {
    private String accNo;
    private String oppAccNo;
    private String oppAccName;
    private LocalDate transDate;
    private BigDecimal amount;
    private String cdFlag;
    private String currency;
    private String explanation;
    private String jsonMap;
    private String receiptNo;
}
