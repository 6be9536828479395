/*
 * Checks where bank sequence ids and auto-increment numbers come from. The ids come from the
 * DemoBank.SeqID extension when its version is current, and from the platform under a version with
 * no extension or with no context at all. The auto-increment numbers come from SequenceImpl, which
 * counts separately per prefix within a fixed digit width.
 */
package kd.ebg.aqap.banks.cus.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.cus.BankTestSupport;
import kd.ebg.egf.common.context.EBContext;
import kd.sdk.ebg.cus.api.ISDKSequence;
import kd.sdk.ebg.trd.exception.SDKException;

/** Sequence ids and auto-increment numbers. */
class SequenceIdsTest extends BankTestSupport {

    @Test
    void batchAndDetailIdsComeFromTheExtension() {
        // DemoBank.SeqID prefixes batch ids with "DB" and detail ids with "DD".
        assertTrue(new BankBatchSeqIdCreator().getBankBatchSeqID().startsWith("DB"));
        assertTrue(new BankDetailSeqIdCreator().getBankDetailSeqID().startsWith("DD"));
    }

    @Test
    void withoutExtensionThePlatformGivesTheIds() {
        // With no extension for this version, the platform makes a 16-character batch id, and
        // consecutive calls differ.
        context.setBankVersionID("NOBANK");
        String batch = new BankBatchSeqIdCreator().getBankBatchSeqID();
        assertEquals(16, batch.length());
        assertNotEquals(batch, new BankBatchSeqIdCreator().getBankBatchSeqID());
        // Even with the context cleared, a detail id is still produced, and it is longer than 16
        // characters.
        EBContext.setContext(null);
        assertTrue(new BankDetailSeqIdCreator().getBankDetailSeqID().length() > 16);
    }

    @Test
    void autoIncrementNumbersCountPerPrefix() {
        ISDKSequence sequence = new SequenceImpl();
        // The number is the prefix followed by a counter padded to the given width: the first
        // "PAY" gives PAY0001, the next PAY0002, and "REF" starts its own count at REF0001.
        assertEquals("PAY0001", sequence.getAutoIncrementNumber(4, "PAY"));
        assertEquals("PAY0002", sequence.getAutoIncrementNumber(4, "PAY"));
        assertEquals("REF0001", sequence.getAutoIncrementNumber(4, "REF"));
        // Width 1 holds only 1 to 9; the tenth "ONE" number would need two digits, so it throws
        // SDKException.
        for (int i = 1; i <= 9; i++) {
            sequence.getAutoIncrementNumber(1, "ONE");
        }
        assertThrows(SDKException.class, () -> sequence.getAutoIncrementNumber(1, "ONE"));
    }
}
