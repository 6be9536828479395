// Stand-in for the platform's batch sequence id creator type.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankBatchSeqIDCreator extends IBankService {
    String getBankBatchSeqID();
}
