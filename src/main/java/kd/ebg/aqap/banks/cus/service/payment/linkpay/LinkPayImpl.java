package kd.ebg.aqap.banks.cus.service.payment.linkpay;

import kd.ebg.aqap.banks.cus.service.payment.PaymentImpl;
import kd.ebg.aqap.business.payment.atomic.INativeLinkPayable;

/**
 * 联动支付业务实现类
 */

public class LinkPayImpl extends PaymentImpl implements INativeLinkPayable {


}
