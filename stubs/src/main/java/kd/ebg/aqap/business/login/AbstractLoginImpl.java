// Stand-in for the platform's login service: pack, HTTP exchange, parse; doBiz gives the token.
package kd.ebg.aqap.business.login;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.impl.AbstractBankXmlImpl;

public abstract class AbstractLoginImpl extends AbstractBankXmlImpl {
    public abstract String pack();

    public abstract String parse(String response);

    public abstract int getTimeout();

    public String login() {
        EBContext.getContext().setProcessFlag(PROCESS_PACK);
        return parse(exchange(pack()));
    }

    public String doBiz() {
        return login();
    }
}
