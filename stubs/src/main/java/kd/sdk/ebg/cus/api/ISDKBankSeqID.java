// Stand-in for the bank SDK: an extension's own sequence ids.
package kd.sdk.ebg.cus.api;

public interface ISDKBankSeqID {
    String getBankVersionID();

    String genBatchSequence();

    String genDetailSequence();
}
