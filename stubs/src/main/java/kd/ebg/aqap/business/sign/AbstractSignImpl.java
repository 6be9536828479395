// Stand-in for the platform's signature service: pack, HTTP exchange, parse.
package kd.ebg.aqap.business.sign;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.impl.AbstractBankXmlImpl;

public abstract class AbstractSignImpl extends AbstractBankXmlImpl {
    public abstract String pack(String data);

    public abstract String parse(String response);

    public String doBiz(String data) {
        EBContext.getContext().setProcessFlag(PROCESS_PACK);
        return parse(exchange(pack(data)));
    }
}
