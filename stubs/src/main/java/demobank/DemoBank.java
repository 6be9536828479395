// Stand-in for a bank's SDK extension: one class for each SDK type the plug-in scans for, all under one bank version ID.
package demobank;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.sdk.ebg.cus.api.ISDKBankBusiness;
import kd.sdk.ebg.cus.api.ISDKBankMetaData;
import kd.sdk.ebg.cus.api.ISDKBankSeqID;
import kd.sdk.ebg.cus.api.biz.balance.ISDKBalance;
import kd.sdk.ebg.cus.api.biz.balance.ISDKHisBalance;
import kd.sdk.ebg.cus.api.biz.detail.ISDKDetail;
import kd.sdk.ebg.cus.api.biz.detail.ISDKHisDetail;
import kd.sdk.ebg.cus.api.biz.ext.ISDKBizExt;
import kd.sdk.ebg.cus.api.biz.other.ISDKCommon;
import kd.sdk.ebg.cus.api.biz.other.ISDKLogin;
import kd.sdk.ebg.cus.api.biz.other.ISDKSign;
import kd.sdk.ebg.cus.api.biz.payment.ISDKPay;
import kd.sdk.ebg.cus.api.biz.payment.ISDKQueryPay;
import kd.sdk.ebg.cus.bean.SDKBankBean;
import kd.sdk.ebg.cus.bean.SDKBankConfigBean;
import kd.sdk.ebg.cus.bean.SDKBankLoginConfigBean;
import kd.sdk.ebg.cus.bean.SDKDetailNoBean;
import kd.sdk.ebg.cus.bean.SDKMultiLangBean;
import kd.sdk.ebg.cus.bean.bank.SDKBankAcnt;
import kd.sdk.ebg.cus.bean.bank.balance.SDKBalanceRequest;
import kd.sdk.ebg.cus.bean.bank.balance.SDKBalanceResponse;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailRequest;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailResponse;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayRequest;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayResponse;
import kd.sdk.ebg.cus.bean.biz.balance.SDKBalanceInfo;
import kd.sdk.ebg.cus.bean.biz.detail.SDKDetailInfo;
import kd.sdk.ebg.cus.bean.biz.ext.SDKBizRequest;
import kd.sdk.ebg.cus.bean.biz.ext.SDKBizResponse;
import kd.sdk.ebg.cus.bean.biz.payment.SDKPayRouteInfo;
import kd.sdk.ebg.cus.bean.biz.payment.SDKPaymentInfo;
import kd.sdk.ebg.cus.enumeration.SDKCharset;
import kd.sdk.ebg.cus.enumeration.SDKInputType;
import kd.sdk.ebg.cus.enumeration.SDKLinkPayConfig;
import kd.sdk.ebg.cus.enumeration.SDKProtocol;
import kd.sdk.ebg.trd.exception.SDKAfterConnectException;
import kd.sdk.ebg.trd.exception.SDKBeforeConnectException;
import kd.sdk.ebg.trd.exception.SDKException;
import kd.sdk.ebg.trd.exception.SDKPayUNKnownException;

public class DemoBank {
    public static final String VERSION = "DEMOBANK";
    /** System property: the URI of the bank (BankServer.start() gives it). */
    public static final String URI_PROPERTY = "demobank.uri";
    /** System property: "false" hands the transport to the platform's connection path. */
    public static final String SDK_PROPERTY = "demobank.sdk";

    /** What every service shares: version, transport switch, URI, headers and the extension's own transport. */
    public abstract static class Service {
        public String getBankVersionID() {
            return VERSION;
        }

        public boolean isBankSDK() {
            return Boolean.parseBoolean(System.getProperty(SDK_PROPERTY, "true"));
        }

        public String getHttpUri() {
            return System.getProperty(URI_PROPERTY);
        }

        public Map<String, String> getHttpHeader() {
            return Collections.singletonMap(BankServer.CLIENT_HEADER, BankServer.CLIENT_NAME);
        }

        public String getBankInterfaceCode() {
            return getClass().getSimpleName();
        }

        public String sendAndReceive(String request) {
            HttpURLConnection connection;
            try {
                connection = (HttpURLConnection) new URL(getHttpUri()).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                getHttpHeader().forEach(connection::setRequestProperty);
                connection.connect();
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBytes(StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                throw new SDKBeforeConnectException("cannot connect to the bank: " + e.getMessage(), e);
            }
            try (InputStream in = connection.getInputStream()) {
                return BankServer.read(in);
            } catch (IOException e) {
                throw new SDKAfterConnectException("the bank's answer was lost: " + e.getMessage(), e);
            }
        }
    }

    static JSONObject answer(String response) {
        JSONObject answer = JSON.parseObject(response);
        if (answer.containsKey("error")) {
            throw new SDKException(answer.getString("error"));
        }
        return answer;
    }

    /** Sets each payment's state and message from the bank's answer, matched by the bank's sequence id. */
    static SDKPayResponse payResponse(SDKPayRequest request, String response, boolean query) {
        JSONObject bySeq = new JSONObject();
        for (Object o : answer(response).getJSONArray("payments")) {
            bySeq.put(((JSONObject) o).getString("seq"), o);
        }
        BigDecimal total = BigDecimal.ZERO;
        for (SDKPaymentInfo payment : request.getPaymentInfos()) {
            JSONObject state = bySeq.getJSONObject(payment.getBankDetailSeqID());
            if (query && "unknown".equals(state.getString("state"))) {
                throw new SDKPayUNKnownException(state.getString("msg"));
            }
            payment.setPayState(state.getString("state"));
            payment.setPayMsg(state.getString("msg"));
            total = total.add(payment.getAmount());
        }
        SDKPayResponse result = new SDKPayResponse();
        result.setBankBatchSeqID(request.getBankBatchSeqID());
        result.setTotalAmount(total);
        result.setTotalCount(request.getPaymentInfos().size());
        result.setPaymentInfos(request.getPaymentInfos());
        return result;
    }

    /** Balances of the accounts in the request, in one page. */
    public abstract static class Balances extends Service {
        String pack(String action, SDKBalanceRequest request, LocalDate date) {
            JSONArray accNos = new JSONArray();
            request.getBankAcntList().forEach(acnt -> accNos.add(acnt.getAccNo()));
            JSONObject json = new JSONObject().fluentPut("action", action).fluentPut("accNos", accNos);
            return (date == null ? json : json.fluentPut("date", date.toString())).toJSONString();
        }

        SDKBalanceResponse parse(String response, LocalDate date) {
            List<SDKBalanceInfo> balances = new ArrayList<>();
            for (Object o : answer(response).getJSONArray("balances")) {
                JSONObject row = (JSONObject) o;
                SDKBankAcnt acnt = new SDKBankAcnt();
                acnt.setAccNo(row.getString("accNo"));
                acnt.setCurrency(row.getString("currency"));
                SDKBalanceInfo info = new SDKBalanceInfo();
                info.setBankAcnt(acnt);
                info.setAmount(row.getBigDecimal("amount"));
                info.setCurrency(row.getString("currency"));
                info.setBalanceDate(date);
                balances.add(info);
            }
            SDKBalanceResponse result = new SDKBalanceResponse();
            result.setBalances(balances);
            return result;
        }

        public int limit() {
            return 20;
        }

        public boolean isSupportPage() {
            return false;
        }
    }

    public static class Balance extends Balances implements ISDKBalance {
        public String pack(SDKBalanceRequest request) {
            return pack("balance", request, null);
        }

        public SDKBalanceResponse parse(SDKBalanceRequest request, String response) {
            return parse(response, LocalDate.now());
        }
    }

    public static class HisBalance extends Balances implements ISDKHisBalance {
        public String pack(SDKBalanceRequest request) {
            return pack("hisBalance", request, request.getBalanceDate());
        }

        public SDKBalanceResponse parse(SDKBalanceRequest request, String response) {
            return parse(response, request.getBalanceDate());
        }

        public int queryDays() {
            return 30;
        }
    }

    /** The details of an account between two dates, oldest first, in one page. */
    public abstract static class Details extends Service {
        public SDKDetailResponse parse(SDKDetailRequest request, String response) {
            List<SDKDetailInfo> details = new ArrayList<>();
            for (Object o : answer(response).getJSONArray("details")) {
                JSONObject row = (JSONObject) o;
                SDKDetailInfo info = new SDKDetailInfo();
                info.setAccNo(row.getString("accNo"));
                info.setOppAccNo(row.getString("oppAccNo"));
                info.setTransDate(LocalDate.parse(row.getString("transDate")));
                info.setAmount(row.getBigDecimal("amount"));
                info.setCdFlag(row.getString("cdFlag"));
                info.setCurrency("CNY");
                info.setExplanation(row.getString("explanation"));
                info.setJsonMap(row.toJSONString());
                details.add(info);
            }
            SDKDetailResponse result = new SDKDetailResponse();
            result.setDetails(details);
            return result;
        }

        String pack(SDKDetailRequest request, LocalDate start, LocalDate end) {
            return new JSONObject().fluentPut("action", "detail").fluentPut("accNo", request.getHeader().getAcnt().getAccNo())
                    .fluentPut("startDate", start.toString()).fluentPut("endDate", end.toString()).toJSONString();
        }

        public boolean isSupportPage() {
            return false;
        }

        public boolean isDetailReverse() {
            return false;
        }
    }

    public static class Detail extends Details implements ISDKDetail {
        public String pack(SDKDetailRequest request) {
            return pack(request, LocalDate.now(), LocalDate.now());
        }
    }

    public static class HisDetail extends Details implements ISDKHisDetail {
        public String pack(SDKDetailRequest request) {
            return pack(request, request.getStartDate(), request.getEndDate());
        }
    }

    /** Pays in CNY only. */
    public static class Pay extends Service implements ISDKPay {
        public String pack(SDKPayRequest request) {
            JSONArray payments = new JSONArray();
            for (SDKPaymentInfo p : request.getPaymentInfos()) {
                payments.add(new JSONObject().fluentPut("seq", p.getBankDetailSeqID()).fluentPut("accNo", p.getAccNo())
                        .fluentPut("incomeAccNo", p.getIncomeAccNo()).fluentPut("amount", p.getAmount())
                        .fluentPut("currency", p.getCurrency()).fluentPut("explanation", p.getExplanation()));
            }
            return new JSONObject().fluentPut("action", "pay").fluentPut("payments", payments).toJSONString();
        }

        public SDKPayResponse parse(SDKPayRequest request, String response) {
            return payResponse(request, response, false);
        }

        public int getBatchSize() {
            return 10;
        }

        public boolean matchPayRoute(SDKPayRouteInfo routeInfo) {
            return "CNY".equals(routeInfo.getCurrency());
        }

        public ISDKQueryPay queryPayImpl() {
            return new QueryPay();
        }
    }

    public static class QueryPay extends Service implements ISDKQueryPay {
        public String pack(SDKPayRequest request) {
            JSONArray seqs = new JSONArray();
            request.getPaymentInfos().forEach(p -> seqs.add(p.getBankDetailSeqID()));
            return new JSONObject().fluentPut("action", "queryPay").fluentPut("seqs", seqs).toJSONString();
        }

        public SDKPayResponse parse(SDKPayRequest request, String response) {
            return payResponse(request, response, true);
        }
    }

    public static class Login extends Service implements ISDKLogin {
        public String pack() {
            return new JSONObject().fluentPut("action", "login").fluentPut("user", VERSION).toJSONString();
        }

        public String parse(String response) {
            return answer(response).getString("token");
        }

        public int getTokenTimeOut() {
            return 30;
        }
    }

    public static class Sign extends Service implements ISDKSign {
        public String pack(String data) {
            return new JSONObject().fluentPut("action", "sign").fluentPut("data", data).toJSONString();
        }

        public String parse(String response) {
            return answer(response).getString("signature");
        }
    }

    /** Custom bank interface "accounts": the accounts the bank holds, with their balances. */
    public static class Accounts extends Service implements ISDKCommon {
        public String getBankInterfaceCode() {
            return "accounts";
        }

        public String pack(String json) {
            return new JSONObject().fluentPut("action", "accounts").toJSONString();
        }

        public String parse(String response) {
            return answer(response).getJSONArray("accounts").toJSONString();
        }
    }

    /** Custom business "DEMO_BIZ": count and total of the successful payments of the account in the request. */
    public static class PaymentSummary extends Service implements ISDKBizExt {
        public String bizName() {
            return "DEMO_BIZ";
        }

        public SDKBizResponse executeClientRequest(SDKBizRequest request) {
            SDKBizResponse response = new SDKBizResponse();
            try {
                String json = JSON.parseObject(request.getJsonString()).fluentPut("action", "paymentSummary").toJSONString();
                response.setJsonString(answer(sendAndReceive(json)).toJSONString());
            } catch (SDKException e) {
                response.setException(e);
            }
            return response;
        }
    }

    public static class MetaData implements ISDKBankMetaData {
        public String getBankVersionID() {
            return VERSION;
        }

        public SDKBankBean getBankBean() {
            SDKBankBean bean = new SDKBankBean();
            bean.setProtocol(SDKProtocol.HTTP);
            bean.setCharSet(SDKCharset.UTF_8);
            bean.setTimeout_minute(5);
            return bean;
        }

        public List<SDKBankLoginConfigBean> getBankLoginConfigBean() {
            return Arrays.asList(loginConfig("user_name", "用户名", false, null),
                    loginConfig("user_password", "密码", true, SDKInputType.PASSWORD),
                    loginConfig("user_cert", "证书", false, SDKInputType.UPLOAD));
        }

        private static SDKBankLoginConfigBean loginConfig(String id, String name, boolean password, SDKInputType inputType) {
            SDKBankLoginConfigBean bean = new SDKBankLoginConfigBean();
            bean.setId(id);
            bean.setMultiLangName(new SDKMultiLangBean(name, "DemoBank_" + id, "demobank"));
            bean.setMultiLangDesc(new SDKMultiLangBean(name, "DemoBank_desc_" + id, "demobank"));
            bean.setPassword(password);
            bean.setInputType(inputType);
            return bean;
        }

        public SDKDetailNoBean getDetailNoBean() {
            SDKDetailNoBean bean = new SDKDetailNoBean();
            bean.setAccNoMapping("accNo");
            bean.setOppAccNoMapping("oppAccNo");
            bean.setTransDateMapping("transDate");
            bean.setAmountMapping("amount");
            bean.setCdFlagMapping("cdFlag");
            bean.setSerialNoMapping("serialNo");
            return bean;
        }

        public List<String> getDetailUniqueRule() {
            return Arrays.asList("serialNo", "accNo");
        }
    }

    public static class Business implements ISDKBankBusiness {
        public String getBankVersionID() {
            return VERSION;
        }

        public List<SDKBankConfigBean> getBankBusinessConfigBean() {
            SDKBankConfigBean bean = new SDKBankConfigBean();
            bean.setKey("demo_pay_channel");
            bean.setName(new SDKMultiLangBean("付款渠道", "DemoBank_channel", "demobank"));
            bean.setSourceNames(Arrays.asList(new SDKMultiLangBean("柜面", "DemoBank_counter", "demobank"),
                    new SDKMultiLangBean("网银", "DemoBank_online", "demobank")));
            bean.setSourceValues(Arrays.asList("counter", "online"));
            bean.setDefaultValue("online");
            bean.setInputType(SDKInputType.SELECT);
            return Collections.singletonList(bean);
        }

        public List<SDKLinkPayConfig> getLinkPayConfig() {
            return Arrays.asList(SDKLinkPayConfig.TRANSFER_LINK_PAY, SDKLinkPayConfig.ENTRUST_LINK_PAY,
                    SDKLinkPayConfig.NATIVE_LINK_PAY);
        }
    }

    public static class SeqID implements ISDKBankSeqID {
        private static final AtomicLong NEXT = new AtomicLong();

        public String getBankVersionID() {
            return VERSION;
        }

        public String genBatchSequence() {
            return "DB" + NEXT.incrementAndGet();
        }

        public String genDetailSequence() {
            return "DD" + NEXT.incrementAndGet();
        }
    }
}
