// Stand-in for the platform's historical detail service type.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IHisDetail extends IBankService {
    boolean isSupportPage();

    boolean isHistoryDetailReverse();
}
