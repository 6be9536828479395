/*
 * Before a payment is processed, records on the PaymentInfo which implementation class should
 * handle it, based on its payment business subtype, and then sets the route trace. Link payments
 * go to LinkPayImpl. Capital allocation, domestic, salary and overseas payments all go to
 * PaymentImpl, and any other subtype is rejected.
 */
package kd.ebg.aqap.banks.cus.service.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cus.service.payment.linkpay.LinkPayImpl;
import kd.ebg.aqap.business.payment.atomic.BusiImplInfo;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.PretreatmentTrace;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class PretreatmentImpl extends PretreatmentTrace implements IPretreat {


    @Override
    public void appendData(PaymentInfo paymentInfo) {

        // The returned BusiImplInfo is discarded here, because the choice is stored on paymentInfo
        // through setDevImplClassName.
        getBusiImplInfo(paymentInfo);

        setPayRouteTrace(paymentInfo);

    }

    public BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo) {

        BusiImplInfo busiImplInfo = new BusiImplInfo();
        //付款-关联支付
        if (isPay_for_linkPay(paymentInfo)) {
            setDevImplClassName(paymentInfo, LinkPayImpl.class.getName());
        }
        //付款-资金调拨
        else if (isPay_for_capital_allocation(paymentInfo)) {
            setDevImplClassName(paymentInfo, PaymentImpl.class.getName());
        }
        //付款-国内付款
        else if (isPay(paymentInfo)) {
            setDevImplClassName(paymentInfo, PaymentImpl.class.getName());
        }
        //付款-代发工资
        else if (isPay_for_salary(paymentInfo)) {
            setDevImplClassName(paymentInfo, PaymentImpl.class.getName());
        }
        //付款-境外付款
        else if (isPay_for_overseaPay(paymentInfo)) {
            setDevImplClassName(paymentInfo, PaymentImpl.class.getName());
        }
        else{
            // An unsupported subtype raises a service exception that names the subtype.
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("不支持当前付款业务类型%s, 请检查该业务类型是否正确。","PretreatmentImpl_1",
                    "ebg-aqap-banks-cus", new Object[0]), paymentInfo.getSubBizType()));
        }

        return busiImplInfo;
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return true;
    }
}
