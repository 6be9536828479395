package kd.ebg.aqap.banks.cus;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import demobank.BankServer;
import demobank.DemoBank;
import kd.bos.context.RequestContext;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;

/** Plays the platform's part for the tests: a bank stand-in per test class and a fresh context per test. */
public abstract class BankTestSupport {
    protected static final String PAYER = "6222000011112222";
    protected static final String PAYEE = "6222000033334444";
    private static BankServer bank;
    protected static String bankUri;
    protected EBContext context;

    @BeforeAll
    static void startBank() throws Exception {
        Map<String, BigDecimal> accounts = new LinkedHashMap<>();
        accounts.put(PAYER, new BigDecimal("10000.00"));
        accounts.put(PAYEE, new BigDecimal("500.00"));
        bank = new BankServer(accounts);
        bankUri = bank.start();
    }

    @AfterAll
    static void stopBank() {
        bank.stop();
    }

    @BeforeEach
    void setContext() {
        // The address is set again before each test, so a test that changes this property only
        // affects itself.
        System.setProperty(DemoBank.URI_PROPERTY, bankUri);
        RequestContext.get().setTenantId("tenant-1");
        // A new context for each test means settings a test puts on it, such as a business name or
        // bank version, do not reach the next test.
        context = new EBContext();
        context.setBankVersionID(DemoBank.VERSION);
        context.setBankLoginID("login-1");
        EBContext.setContext(context);
    }

    @AfterEach
    void resetSettings() {
        // Only the SDK switch is cleared; the bank address is set again in setContext.
        System.clearProperty(DemoBank.SDK_PROPERTY);
    }

    protected static void useBankSDK(boolean bankSDK) {
        // The switch is stored as the string "true" or "false"; until it is set, the property is
        // absent.
        System.setProperty(DemoBank.SDK_PROPERTY, String.valueOf(bankSDK));
    }

    protected static BankAcnt acnt(String accNo) {
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(accNo);
        return acnt;
    }

    protected static BankHeader header(String accNo) {
        BankHeader header = new BankHeader();
        header.setBankVersionID(DemoBank.VERSION);
        header.setAcnt(acnt(accNo));
        return header;
    }

    /**
     * Payments always go from PAYER to PAYEE in CNY; the amount string is parsed as a BigDecimal,
     * so "100.00" keeps a scale of 2.
     */
    protected static PaymentInfo payment(String subBizType, String seq, String amount) {
        PaymentInfo payment = new PaymentInfo();
        payment.setSubBizType(subBizType);
        payment.setAccNo(PAYER);
        payment.setIncomeAccNo(PAYEE);
        payment.setAmount(new BigDecimal(amount));
        payment.setCurrency("CNY");
        payment.setExplanation("货款");
        payment.setBankDetailSeqID(seq);
        return payment;
    }

    /** The payment request the platform builds once the payment is the context's reDevResult. */
    protected BankPayRequest payRequest(PaymentInfo payment) {
        // The payment is put on the context first, then wrapped as the request's only payment
        // under a header for the paying account.
        context.setReDevResult(payment);
        BankPayRequest request = new BankPayRequest();
        request.setHeader(header(payment.getAccNo()));
        request.setPaymentInfos(Arrays.asList(payment));
        return request;
    }
}
