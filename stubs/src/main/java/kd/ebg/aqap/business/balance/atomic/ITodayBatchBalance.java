// Stand-in for the platform's today's balance service type.
package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface ITodayBatchBalance extends IBankService {
}
