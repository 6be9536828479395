// Stand-in for the platform's payment request.
package kd.ebg.aqap.business.payment.bank;

import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import lombok.Data;

@Data
public class BankPayRequest {
    private BankHeader header;
    private String bankBatchSeqID;
    private List<PaymentInfo> paymentInfos;
}
