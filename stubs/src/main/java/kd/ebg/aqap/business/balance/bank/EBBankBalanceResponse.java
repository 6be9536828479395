// Stand-in for the platform's balance response.
package kd.ebg.aqap.business.balance.bank;

import java.util.List;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import lombok.Data;

@Data
public class EBBankBalanceResponse {
    private BankHeader header;
    private String extData;
    private List<BalanceInfo> balances;
}
