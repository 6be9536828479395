// Stand-in for the platform's balance request.
package kd.ebg.aqap.business.balance.bank;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;
import lombok.Data;

@Data
public class BankBalanceRequest {
    private BankHeader header;
    private List<BankAcnt> bankAcntList;
    private LocalDate balanceDate;
}
