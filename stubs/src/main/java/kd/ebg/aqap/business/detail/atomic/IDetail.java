// Stand-in for the platform's today's detail service type.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IDetail extends IBankService {
    boolean isSupportPage();

    boolean isTodayDetailReverse();
}
