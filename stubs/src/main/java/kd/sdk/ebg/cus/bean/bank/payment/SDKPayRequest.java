// Stand-in for the bank SDK: a payment request.
package kd.sdk.ebg.cus.bean.bank.payment;

import java.util.List;

import kd.sdk.ebg.cus.bean.bank.SDKBankHeader;
import kd.sdk.ebg.cus.bean.biz.payment.SDKPaymentInfo;

import lombok.Data;

@Data
public class SDKPayRequest {
    private SDKBankHeader header;
    private String bankBatchSeqID;
    private List<SDKPaymentInfo> paymentInfos;
}
