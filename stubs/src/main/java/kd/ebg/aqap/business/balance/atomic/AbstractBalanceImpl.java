// Stand-in for the platform's balance service: pack, HTTP exchange, parse.
package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.bank.impl.AbstractBankXmlImpl;

public abstract class AbstractBalanceImpl extends AbstractBankXmlImpl implements IBankService {
    public abstract String pack(BankBalanceRequest request);

    public abstract EBBankBalanceResponse parse(BankBalanceRequest request, String response);

    public EBBankBalanceResponse process(BankBalanceRequest request) {
        EBContext.getContext().setProcessFlag(PROCESS_PACK);
        return parse(request, exchange(pack(request)));
    }
}
