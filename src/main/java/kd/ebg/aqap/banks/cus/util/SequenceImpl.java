/*
 * Exposes the platform Sequence number generator through the SDK sequence interface for custom
 * bank code.
 */
package kd.ebg.aqap.banks.cus.util;

import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.sdk.ebg.cus.api.ISDKSequence;
import kd.sdk.ebg.trd.exception.SDKException;

public class SequenceImpl implements ISDKSequence {

    @Override
    public String getAutoIncrementNumber(int n, String prefixCache) throws SDKException {
        String uniqueincrementNumber;
        try {
            uniqueincrementNumber = Sequence.getUniqueincrementNumber(n, prefixCache);
        } catch (EBServiceException e) {
            // Rewraps the platform exception as an SDKException, keeping its message and cause.
            throw new SDKException(e.getMessage(),e);
        }

        return uniqueincrementNumber;

    }
}
