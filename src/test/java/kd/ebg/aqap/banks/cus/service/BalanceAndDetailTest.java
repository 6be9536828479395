package kd.ebg.aqap.banks.cus.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import kd.ebg.aqap.banks.cus.BankTestSupport;
import kd.ebg.aqap.banks.cus.service.balance.HisBalanceImpl;
import kd.ebg.aqap.banks.cus.service.balance.TodayBalanceImpl;
import kd.ebg.aqap.banks.cus.service.detail.HisDetailImpl;
import kd.ebg.aqap.banks.cus.service.detail.TodayDetailImpl;
import kd.ebg.aqap.banks.cus.service.payment.PaymentImpl;
import kd.ebg.aqap.banks.cus.util.CusBeanUtils;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.sdk.ebg.cus.bean.biz.detail.SDKDetailInfo;

/** Today's and historical balances and details, through both isBankSDK() branches. */
class BalanceAndDetailTest extends BankTestSupport {
    /**
     * Static because JUnit creates a new instance for each test method, while the bank's state
     * lasts for the whole class.
     */
    private static int paid;

    private BankBalanceRequest balanceRequest(LocalDate date) {
        BankBalanceRequest request = new BankBalanceRequest();
        request.setHeader(header(PAYER));
        request.setBankAcntList(Arrays.asList(acnt(PAYER), acnt(PAYEE)));
        request.setBalanceDate(date);
        return request;
    }

    private BankDetailRequest detailRequest(LocalDate start, LocalDate end) {
        BankDetailRequest request = new BankDetailRequest();
        // Details are asked for on PAYEE, whose entries are the credits from each payment.
        request.setHeader(header(PAYEE));
        request.setStartDate(start);
        request.setEndDate(end);
        return request;
    }

    /** Pays 100 from PAYER to PAYEE today. */
    private void pay() {
        // Pre-increment gives every payment its own sequence ID: BD1, BD2 and so on.
        new PaymentImpl().doBiz(payRequest(payment("pay", "BD" + ++paid, "100.00")));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void todayBalance(boolean bankSDK) {
        useBankSDK(bankSDK);
        pay();
        TodayBalanceImpl service = new TodayBalanceImpl();
        List<BalanceInfo> balances = service.process(balanceRequest(null)).getBalances();
        // With paid = 2: 10000.00 − 200 = 9800.00. subtract keeps scale 2, which matters because
        // BigDecimal.equals compares scale.
        assertEquals(new BigDecimal("10000.00").subtract(new BigDecimal(100 * paid)), balances.get(0).getAmount());
        assertEquals(PAYEE, balances.get(1).getBankAcnt().getAccNo());
        assertEquals(LocalDate.now(), balances.get(1).getBalanceDate());
        assertEquals(20, service.limit());
        assertFalse(service.isSupportPage(null));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void historicalBalanceIsTheEndOfThePastDay(boolean bankSDK) {
        useBankSDK(bankSDK);
        pay();
        HisBalanceImpl service = new HisBalanceImpl();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        List<BalanceInfo> balances = service.process(balanceRequest(yesterday)).getBalances();
        // All payments are made today, so yesterday's closing balances are still the opening
        // 10000.00 and 500.00.
        assertEquals(new BigDecimal("10000.00"), balances.get(0).getAmount());
        assertEquals(new BigDecimal("500.00"), balances.get(1).getAmount());
        assertEquals(yesterday, balances.get(0).getBalanceDate());
        assertEquals(30, service.queryDays());
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void todayDetailsCarryReceiptNumbers(boolean bankSDK) {
        useBankSDK(bankSDK);
        pay();
        TodayDetailImpl service = new TodayDetailImpl();
        List<DetailInfo> details = service.process(detailRequest(null, null)).getDetails();
        // Each payment adds one detail for PAYEE today, so the count equals paid and the last
        // entry is the newest payment.
        assertEquals(paid, details.size());
        DetailInfo last = details.get(paid - 1);
        assertEquals("C", last.getCdFlag());
        assertEquals(PAYER, last.getOppAccNo());
        assertEquals(new BigDecimal("100.00"), last.getAmount());
        // Receipts start with the 16-digit account, a hyphen and the date as yyyyMMdd: 16 + 1 + 8
        // = 25 characters.
        assertEquals(PAYEE + "-" + LocalDate.now().toString().replace("-", ""), last.getReceiptNo().substring(0, 25));
        assertFalse(service.isSupportPage());
        assertFalse(service.isTodayDetailReverse());
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void historicalDetailsBetweenTwoDates(boolean bankSDK) {
        useBankSDK(bankSDK);
        pay();
        HisDetailImpl service = new HisDetailImpl();
        LocalDate today = LocalDate.now();
        assertEquals(paid, service.process(detailRequest(today.minusDays(7), today)).getDetails().size());
        // A range that ends yesterday holds none of today's payments.
        assertEquals(0, service.process(detailRequest(today.minusDays(7), today.minusDays(1))).getDetails().size());
        assertFalse(service.isSupportPage());
        assertFalse(service.isHistoryDetailReverse());
    }

    @Test
    void repeatedRowsGetNumberedReceipts() {
        SDKDetailInfo row = new SDKDetailInfo();
        row.setAccNo(PAYER);
        row.setTransDate(LocalDate.of(2026, 12, 1));
        row.setJsonMap("{\"amount\":1,\"serialNo\":\"S1\"}");
        SDKDetailInfo other = new SDKDetailInfo();
        other.setJsonMap("{\"amount\":2}");
        // Input: row, row, other, row, empty. Repeats of an identical row get -0001, then -0002,
        // added to the first receipt. The differing row gets its own receipt, and the empty row
        // gets null.
        List<DetailInfo> details = CusBeanUtils.transFormatDetailInfo(Arrays.asList(row, row, other, row, new SDKDetailInfo()));
        String receipt = details.get(0).getReceiptNo();
        assertEquals(receipt + "-0001", details.get(1).getReceiptNo());
        assertFalse(receipt.equals(details.get(2).getReceiptNo()));
        assertEquals(receipt + "-0002", details.get(3).getReceiptNo());
        assertEquals(null, details.get(4).getReceiptNo());
    }

    @Test
    void aBankErrorBecomesAServiceException() {
        BankDetailRequest request = detailRequest(null, null);
        // The unknown account 0000 makes the bank fail, which surfaces as EBServiceException.
        request.getHeader().setAcnt(acnt("0000"));
        assertThrows(EBServiceException.class, () -> new TodayDetailImpl().process(request));
    }
}
