// Stand-in for the platform's detail service: pack, HTTP exchange, parse.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.bank.impl.AbstractBankXmlImpl;

public abstract class AbstractDetailImpl extends AbstractBankXmlImpl implements IBankService {
    public abstract String pack(BankDetailRequest request);

    public abstract EBBankDetailResponse parse(BankDetailRequest request, String response);

    public EBBankDetailResponse process(BankDetailRequest request) {
        EBContext.getContext().setProcessFlag(PROCESS_PACK);
        return parse(request, exchange(pack(request)));
    }
}
