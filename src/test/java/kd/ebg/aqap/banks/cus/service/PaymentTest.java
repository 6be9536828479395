/*
 * Runs the plug-in's payment services against the DemoBank extension and checks what each path
 * reports. Each case builds a PaymentInfo with the BankTestSupport helpers, often lets
 * PretreatmentImpl choose the implementation class, and calls doBiz on it. Cases with a boolean
 * parameter run twice through useBankSDK: once with the extension's own transport and once with
 * the platform's connection path. The failure cases change the shared context (bank version,
 * currency) or point the DemoBank.URI_PROPERTY system property at a port that refuses or drops
 * connections. They then check which exception, return value or context field carries the outcome.
 */
package kd.ebg.aqap.banks.cus.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import demobank.DemoBank;
import kd.ebg.aqap.banks.cus.BankTestSupport;
import kd.ebg.aqap.banks.cus.service.payment.PaymentImpl;
import kd.ebg.aqap.banks.cus.service.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.cus.service.payment.QueryPaymentImpl;
import kd.ebg.aqap.banks.cus.service.payment.linkpay.LinkPayImpl;
import kd.ebg.aqap.banks.cus.util.PayImplCacheUtil;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBPayFailException;
import kd.ebg.egf.common.exception.EBPayUnknownException;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.sdk.ebg.trd.exception.SDKAfterConnectException;
import kd.sdk.ebg.trd.exception.SDKPayUNKnownException;

/** Payment, linked payment, payment status and routing, and the failure handling of a payment. */
class PaymentTest extends BankTestSupport {
    /**
     * Static, so it outlives the per-test instances JUnit creates: every routeAndPay in the run
     * gets a distinct id "PT1", "PT2" and so on.
     */
    private static int seq;

    /** Routes the payment as the platform does and runs the class PretreatmentImpl chose. */
    private PaymentInfo routeAndPay(String subBizType, String amount) throws Exception {
        // The pre-increment runs before concatenation, so the first call builds "PT1", not "PT0".
        PaymentInfo payment = payment(subBizType, "PT" + ++seq, amount);
        new PretreatmentImpl().appendData(payment);
        // Builds the chosen class reflectively, so any class PretreatmentImpl names needs a public
        // no-argument constructor.
        AbstractPayImpl pay = (AbstractPayImpl) Class.forName(payment.getDevImplClassName()).newInstance();
        // Each request carries one payment, so the first PaymentInfo of the response is the answer
        // for it.
        return pay.doBiz(payRequest(payment)).getPaymentInfos().get(0);
    }

    @Test
    void routesBySubBusinessType() {
        // Every type except "linkPay" is expected to route to PaymentImpl, and the route trace
        // must mention the chosen class.
        for (String type : Arrays.asList("capitalAllocation", "pay", "salary", "overseaPay", "linkPay")) {
            PaymentInfo payment = payment(type, "R", "1");
            new PretreatmentImpl().appendData(payment);
            String expected = ("linkPay".equals(type) ? LinkPayImpl.class : PaymentImpl.class).getName();
            assertEquals(expected, payment.getDevImplClassName());
            assertTrue(payment.getPayRouteTrace().contains(expected));
        }
        // A type with no route makes appendData throw, and the message names the type.
        PaymentInfo unknown = payment("refund", "R", "1");
        EBServiceException e = assertThrows(EBServiceException.class, () -> new PretreatmentImpl().appendData(unknown));
        assertTrue(e.getMessage().contains("refund"));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void paysAndReportsTheBanksState(boolean bankSDK) throws Exception {
        useBankSDK(bankSDK);
        PaymentInfo paid = routeAndPay("pay", "100.00");
        assertEquals("success", paid.getPayState());
        // This amount should exceed the payer's balance, so the bank refuses it with "insufficient
        // funds" rather than failing the transport.
        PaymentInfo refused = routeAndPay("pay", "99999999.00");
        assertEquals("fail", refused.getPayState());
        assertEquals("insufficient funds", refused.getPayMsg());
        PaymentImpl service = new PaymentImpl();
        // DemoBank.Pay gives these values: getBatchSize returns 10, and its interface code is its
        // simple class name, "Pay".
        assertEquals(10, service.getBatchSize());
        assertEquals("Pay", service.getBizCode());
        assertEquals(DemoBank.Pay.class.getName(), service.getBizDesc());
    }

    @Test
    void linkedPayment() throws Exception {
        PaymentInfo paid = routeAndPay("linkPay", "1.00");
        assertEquals("success", paid.getPayState());
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void queriesThePaymentState(boolean bankSDK) throws Exception {
        useBankSDK(bankSDK);
        PaymentInfo paid = routeAndPay("pay", "2.00");
        // The bank keeps payments by the detail sequence id they went out with, and the query
        // answer is matched on that id.
        PaymentInfo queried = payment("pay", paid.getBankDetailSeqID(), "2.00");
        QueryPaymentImpl query = new QueryPaymentImpl();
        assertEquals("success", query.doBiz(payRequest(queried)).getPaymentInfos().get(0).getPayState());
        assertEquals(DemoBank.QueryPay.class.getName(), query.getBizDesc());
        // No payment was made under this id, so the bank answers state "unknown" for it, which
        // DemoBank.QueryPay turns into SDKPayUNKnownException.
        BankPayRequest unknown = payRequest(payment("pay", "NEVER-SENT", "2.00"));
        // the plug-in turns the extension's verdict into a pay-unknown exception; the platform's path passes it on
        Class<? extends RuntimeException> expected = bankSDK ? EBPayUnknownException.class : SDKPayUNKnownException.class;
        assertThrows(expected, () -> query.doBiz(unknown));
    }

    @Test
    void noExtensionForTheRouteOrVersion() throws Exception {
        BankPayRequest dollars = payRequest(payment("pay", "USD1", "1.00"));
        ((PaymentInfo) context.getReDevResult()).setCurrency("USD");
        // DemoBank.Pay.matchPayRoute accepts CNY only, so with USD no extension matches and doBiz
        // fails with a service exception.
        assertThrows(EBServiceException.class, () -> new PaymentImpl().doBiz(dollars));
        // Unlike doBiz, getBizCode does not throw when nothing matches; this pins its result.
        assertEquals("", new PaymentImpl().getBizCode());
        // No extension is registered under this version, so both payment and query lookups fail.
        context.setBankVersionID("NOBANK");
        BankPayRequest request = payRequest(payment("pay", "NB1", "1.00"));
        assertThrows(EBServiceException.class, () -> new PaymentImpl().doBiz(request));
        assertThrows(EBServiceException.class, () -> new QueryPaymentImpl().doBiz(request));
        // each lookup for that version rescans; the cache keeps one instance per extension class
        Field cache = PayImplCacheUtil.class.getDeclaredField("payCacheMap");
        cache.setAccessible(true);
        Set<?> pays = ((Map<?, Set<?>>) cache.get(null)).get(DemoBank.VERSION);
        // The set's size equals its number of distinct classes only if the repeated scans added no
        // second instance of any extension class.
        assertEquals(pays.stream().map(Object::getClass).distinct().count(), pays.size());
    }

    @Test
    void packFailureIsAPayFailure() {
        BankPayRequest request = payRequest(payment("pay", "PF1", "1.00"));
        // The cast makes asList build a one-element list holding null; without it, null would be
        // taken as the varargs array itself and asList would throw at once.
        request.setPaymentInfos(Arrays.asList((PaymentInfo) null));
        // The null entry makes packing fail before anything is sent, and PaymentImpl reports that
        // as a definite pay failure.
        assertThrows(EBPayFailException.class, () -> new PaymentImpl().doBiz(request));
    }

    @Test
    void noConnectionIsAPayFailure() throws Exception {
        // Binding port 0 takes a free port; once the try block closes the socket nothing listens
        // there, so the connection is refused before any request goes out.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(DemoBank.URI_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/bank");
        }
        BankPayRequest request = payRequest(payment("pay", "NC1", "1.00"));
        assertThrows(EBPayFailException.class, () -> new PaymentImpl().doBiz(request));
    }

    @Test
    void answerLostAfterSendingIsKeptOnTheContext() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            Thread dropper = new Thread(() -> {
                // reads each request and hangs up without answering (the client may retry once)
                while (!silent.isClosed()) {
                    // Reads at most one chunk of 8192 bytes, enough for these requests, then
                    // closes without writing an answer.
                    try (Socket socket = silent.accept(); InputStream in = socket.getInputStream()) {
                        in.read(new byte[8192]);
                    } catch (Exception closed) {
                        // accept throws once the server socket closes at the end of the outer try,
                        // which ends the thread.
                        return;
                    }
                }
            });
            dropper.start();
            System.setProperty(DemoBank.URI_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort() + "/bank");
            // The request has been sent but no answer arrives, so doBiz returns null instead of
            // throwing, and the exception raised after sending stays on the context.
            assertNull(new PaymentImpl().doBiz(payRequest(payment("pay", "AL1", "1.00"))));
            assertInstanceOf(SDKAfterConnectException.class, context.getThrowableAfterSend());
        }
    }
}
