// Stand-in for the platform's detail response.
package kd.ebg.aqap.business.detail.bank;

import java.util.List;

import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import lombok.Data;

@Data
public class EBBankDetailResponse {
    private BankHeader header;
    private String extData;
    private List<DetailInfo> details;
}
