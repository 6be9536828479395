// Stand-in for the platform's payment routing: sub-business types, the chosen class and the route trace.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;

public abstract class PretreatmentTrace {
    public static final String LINK_PAY = "linkPay";
    public static final String CAPITAL_ALLOCATION = "capitalAllocation";
    public static final String PAY = "pay";
    public static final String SALARY = "salary";
    public static final String OVERSEA_PAY = "overseaPay";

    protected boolean isPay_for_linkPay(PaymentInfo paymentInfo) {
        return LINK_PAY.equals(paymentInfo.getSubBizType());
    }

    protected boolean isPay_for_capital_allocation(PaymentInfo paymentInfo) {
        return CAPITAL_ALLOCATION.equals(paymentInfo.getSubBizType());
    }

    protected boolean isPay(PaymentInfo paymentInfo) {
        return PAY.equals(paymentInfo.getSubBizType());
    }

    protected boolean isPay_for_salary(PaymentInfo paymentInfo) {
        return SALARY.equals(paymentInfo.getSubBizType());
    }

    protected boolean isPay_for_overseaPay(PaymentInfo paymentInfo) {
        return OVERSEA_PAY.equals(paymentInfo.getSubBizType());
    }

    protected void setDevImplClassName(PaymentInfo paymentInfo, String className) {
        paymentInfo.setDevImplClassName(className);
    }

    protected void setPayRouteTrace(PaymentInfo paymentInfo) {
        paymentInfo.setPayRouteTrace(getClass().getSimpleName() + ": " + paymentInfo.getSubBizType() + " -> "
                + paymentInfo.getDevImplClassName());
    }
}
