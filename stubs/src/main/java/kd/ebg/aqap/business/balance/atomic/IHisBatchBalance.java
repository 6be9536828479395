// Stand-in for the platform's historical balance service type.
package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IHisBatchBalance extends IBankService {
}
