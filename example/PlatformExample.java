// Example: plays the platform's part against the bank stand-in (demobank) and prints what comes back.

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import demobank.BankServer;
import demobank.DemoBank;
import kd.bos.context.RequestContext;
import kd.ebg.aqap.banks.cus.CusBankMetaDataImpl;
import kd.ebg.aqap.banks.cus.biz.CustomBizMethod;
import kd.ebg.aqap.banks.cus.biz.request.CustomBizBody;
import kd.ebg.aqap.banks.cus.biz.request.CustomBizRequest;
import kd.ebg.aqap.banks.cus.service.balance.TodayBalanceImpl;
import kd.ebg.aqap.banks.cus.service.detail.TodayDetailImpl;
import kd.ebg.aqap.banks.cus.service.payment.PretreatmentImpl;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.entity.base.EBHeader;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;

public class PlatformExample {
    public static void main(String[] args) throws Exception {
        Map<String, BigDecimal> accounts = new LinkedHashMap<>();
        accounts.put("6222000011112222", new BigDecimal("10000.00"));
        accounts.put("6222000033334444", new BigDecimal("500.00"));
        BankServer bank = new BankServer(accounts);
        System.setProperty(DemoBank.URI_PROPERTY, bank.start());
        // The try/finally stops the server even when a service call throws, so the example never
        // leaves it running.
        try {
            // Tenant, bank version, login and business name go onto the thread's context before
            // the metadata is initialised; the business name DEMO_BIZ is also the one the custom
            // business call at the end runs under.
            RequestContext.get().setTenantId("tenant-1");
            EBContext context = new EBContext();
            context.setBankVersionID(DemoBank.VERSION);
            context.setBankLoginID("login-1");
            context.setBizName("DEMO_BIZ");
            EBContext.setContext(context);

            CusBankMetaDataImpl metaData = new CusBankMetaDataImpl();
            // baseConfigInit runs before metaDataInit, the same order CusBankMetaDataImplTest uses
            // before it reads the registered service classes.
            metaData.baseConfigInit();
            metaData.metaDataInit();
            Map<Class<?>, Object> services = new LinkedHashMap<>();
            // Each registered service class is created once with its no-arg constructor and keyed
            // by its class, so the steps below fetch a service with services.get(X.class) and cast
            // it.
            for (Class<? extends IBankService> c : metaData.getBizImplClasses()) {
                services.put(c, c.newInstance());
            }
            // The first detail sequence creator supplies the payment's sequence ID; in
            // CusBankMetaDataImplTest its IDs begin with "DD".
            IBankDetailSeqIDCreator detailSeq = metaData.getDetailSeqIDClasses().get(0).newInstance();
            System.out.println("bank " + metaData.getBankName() + ": " + metaData.getExchangeProtocol() + ", "
                    + metaData.getCharSet() + ", " + services.size() + " services");

            BankAcnt payer = new BankAcnt();
            payer.setAccNo("6222000011112222");
            BankAcnt payee = new BankAcnt();
            payee.setAccNo("6222000033334444");
            BankHeader header = new BankHeader();
            header.setBankVersionID(DemoBank.VERSION);
            header.setAcnt(payer);

            BankBalanceRequest balanceRequest = new BankBalanceRequest();
            balanceRequest.setHeader(header);
            // One request asks for both accounts' balances; each returned balance is printed with
            // its account number.
            balanceRequest.setBankAcntList(Arrays.asList(payer, payee));
            ((TodayBalanceImpl) services.get(TodayBalanceImpl.class)).process(balanceRequest).getBalances()
                    .forEach(b -> System.out.println("balance " + b.getBankAcnt().getAccNo() + ": " + b.getAmount()));

            PaymentInfo payment = new PaymentInfo();
            payment.setSubBizType("pay");
            payment.setAccNo(payer.getAccNo());
            payment.setIncomeAccNo(payee.getAccNo());
            payment.setAmount(new BigDecimal("1200.00"));
            payment.setCurrency("CNY");
            payment.setExplanation("货款");
            payment.setBankDetailSeqID(detailSeq.getBankDetailSeqID());
            ((PretreatmentImpl) services.get(PretreatmentImpl.class)).appendData(payment);
            AbstractPayImpl pay = (AbstractPayImpl) Class.forName(payment.getDevImplClassName()).newInstance();
            // The payment becomes the context's reDevResult before doBiz runs, as
            // BankTestSupport.payRequest does for the tests.
            context.setReDevResult(payment);
            BankPayRequest payRequest = new BankPayRequest();
            payRequest.setHeader(header);
            payRequest.setPaymentInfos(Arrays.asList(payment));
            // The request holds one payment, so the first entry of the response is its result.
            PaymentInfo paid = pay.doBiz(payRequest).getPaymentInfos().get(0);
            System.out.println("payment " + paid.getBankDetailSeqID() + " via " + payment.getPayRouteTrace() + ": "
                    + paid.getPayState() + " (" + paid.getPayMsg() + ")");
            // The status query reuses the same request and is made through the pay
            // implementation's defaultQueryClass, created with its no-arg constructor.
            PaymentInfo status = pay.defaultQueryClass().newInstance().doBiz(payRequest).getPaymentInfos().get(0);
            System.out.println("payment status: " + status.getPayState());

            BankDetailRequest detailRequest = new BankDetailRequest();
            // The header still names the payer, so these are the details for the payer's account.
            detailRequest.setHeader(header);
            ((TodayDetailImpl) services.get(TodayDetailImpl.class)).process(detailRequest).getDetails()
                    .forEach(d -> System.out.println("detail " + d.getReceiptNo() + ": " + d.getCdFlag() + " "
                            + d.getAmount() + " to " + d.getOppAccNo()));

            CustomBizMethod method = new CustomBizMethod();
            // register() is printed before the custom business runs with the context whose
            // business name is DEMO_BIZ; the parameter asks about the payer's account.
            System.out.println("registered " + method.register());
            CustomBizRequest bizRequest = new CustomBizRequest();
            bizRequest.setHeader(new EBHeader());
            bizRequest.setBody(new CustomBizBody());
            bizRequest.getBody().setCustomParam("{\"accNo\":\"6222000011112222\"}");
            System.out.println("custom business: " + method.executeClientRequest(bizRequest, context).getBody().getCustomParam());
        } finally {
            bank.stop();
        }
    }
}
