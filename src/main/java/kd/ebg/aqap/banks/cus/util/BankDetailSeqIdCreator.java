/*
 * Produces a detail sequence ID. It first asks the ISDKBankSeqID that CUSMetaDataCache holds for
 * the current context's bank version. It falls back to Sequence.genSequence when there is no
 * context, no generator is registered, or the generator returns an empty ID.
 */
package kd.ebg.aqap.banks.cus.util;

import kd.ebg.aqap.common.cache.CUSMetaDataCache;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.sdk.ebg.cus.api.ISDKBankSeqID;

/**
 * The type Bank detail seq id creator.
 */
public class BankDetailSeqIdCreator implements IBankDetailSeqIDCreator {
    @Override
    public String getBankDetailSeqID() {
        String id = "";
        EBContext ebContext = EBContext.getContext();
        if (ebContext != null) {
            String bankVersionID = ebContext.getBankVersionID();
            ISDKBankSeqID bankSeqID = CUSMetaDataCache.getInstance().getCUSBankSeqID(bankVersionID);
            if (bankSeqID != null) {
                id = bankSeqID.genDetailSequence();
            }
        }
        // One check covers every miss: id stays "" when the context or generator is absent, and an
        // empty generated ID is treated the same way.
        if (StringUtils.isEmpty(id)) {
            id = Sequence.genSequence();
        }
        return id;
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }
}
