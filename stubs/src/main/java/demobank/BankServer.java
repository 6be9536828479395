// Stand-in for a bank: a loopback HTTP server keeping accounts, transactions and payments in memory (JSON messages).
package demobank;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BankServer {
    /** The header a client must send; the server answers 403 without it. */
    public static final String CLIENT_HEADER = "X-Bank-Client";
    public static final String CLIENT_NAME = "cus-plugin";

    private final Map<String, BigDecimal> accounts = new LinkedHashMap<>();
    private final List<JSONObject> transactions = new ArrayList<>();
    private final Map<String, JSONObject> payments = new LinkedHashMap<>();
    private final byte[] signKey = new byte[32];
    private int logins;
    private HttpServer server;

    public BankServer(Map<String, BigDecimal> openingBalances) {
        accounts.putAll(openingBalances);
        new SecureRandom().nextBytes(signKey);
    }

    /** Starts on a free port of 127.0.0.1 and returns the URI to post to. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/bank";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        if (!CLIENT_NAME.equals(exchange.getRequestHeaders().getFirst(CLIENT_HEADER))) {
            status = 403;
            answer = "missing " + CLIENT_HEADER;
        } else {
            try (InputStream in = exchange.getRequestBody()) {
                answer = answer(JSONObject.parseObject(read(in))).toJSONString();
            } catch (RuntimeException e) {
                answer = new JSONObject().fluentPut("error", String.valueOf(e.getMessage())).toJSONString();
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    synchronized JSONObject answer(JSONObject request) {
        String action = request.getString("action");
        switch (action) {
            case "balance":
            case "hisBalance":
                LocalDate day = request.containsKey("date") ? LocalDate.parse(request.getString("date")) : null;
                JSONArray balances = new JSONArray();
                for (Object accNo : request.getJSONArray("accNos")) {
                    balances.add(new JSONObject().fluentPut("accNo", accNo)
                            .fluentPut("amount", balance((String) accNo, day)).fluentPut("currency", "CNY"));
                }
                return new JSONObject().fluentPut("balances", balances);
            case "detail":
                return new JSONObject().fluentPut("details", details(request.getString("accNo"),
                        LocalDate.parse(request.getString("startDate")), LocalDate.parse(request.getString("endDate"))));
            case "pay":
                JSONArray results = new JSONArray();
                for (Object payment : request.getJSONArray("payments")) {
                    results.add(pay((JSONObject) payment));
                }
                return new JSONObject().fluentPut("payments", results);
            case "queryPay":
                JSONArray states = new JSONArray();
                for (Object seq : request.getJSONArray("seqs")) {
                    JSONObject known = payments.get(seq);
                    states.add(known != null ? known : new JSONObject().fluentPut("seq", seq).fluentPut("state", "unknown")
                            .fluentPut("msg", "no payment " + seq));
                }
                return new JSONObject().fluentPut("payments", states);
            case "login":
                logins++;
                return new JSONObject().fluentPut("token", DigestUtils.sha256Hex(request.getString("user") + ':' + logins));
            case "sign":
                return new JSONObject().fluentPut("signature", sign(request.getString("data")));
            case "accounts":
                JSONArray list = new JSONArray();
                accounts.forEach((accNo, amount) -> list.add(new JSONObject().fluentPut("accNo", accNo).fluentPut("amount", amount)));
                return new JSONObject().fluentPut("accounts", list);
            case "paymentSummary":
                String accNo = account(request.getString("accNo"));
                BigDecimal total = BigDecimal.ZERO;
                int count = 0;
                for (JSONObject payment : payments.values()) {
                    if (accNo.equals(payment.getString("accNo")) && "success".equals(payment.getString("state"))) {
                        total = total.add(payment.getBigDecimal("amount"));
                        count++;
                    }
                }
                return new JSONObject().fluentPut("accNo", accNo).fluentPut("count", count).fluentPut("total", total);
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
    }

    private String account(String accNo) {
        if (!accounts.containsKey(accNo)) {
            throw new IllegalArgumentException("unknown account " + accNo);
        }
        return accNo;
    }

    /** Today's balance, or the balance at the end of the given day. */
    private BigDecimal balance(String accNo, LocalDate day) {
        BigDecimal amount = accounts.get(account(accNo));
        for (JSONObject t : transactions) {
            if (day != null && accNo.equals(t.getString("accNo")) && LocalDate.parse(t.getString("transDate")).isAfter(day)) {
                BigDecimal signed = t.getBigDecimal("amount");
                amount = "C".equals(t.getString("cdFlag")) ? amount.subtract(signed) : amount.add(signed);
            }
        }
        return amount;
    }

    private JSONArray details(String accNo, LocalDate start, LocalDate end) {
        account(accNo);
        JSONArray rows = new JSONArray();
        for (JSONObject t : transactions) {
            LocalDate date = LocalDate.parse(t.getString("transDate"));
            if (accNo.equals(t.getString("accNo")) && !date.isBefore(start) && !date.isAfter(end)) {
                rows.add(t);
            }
        }
        return rows;
    }

    private JSONObject pay(JSONObject payment) {
        String seq = payment.getString("seq");
        String payer = payment.getString("accNo");
        String payee = payment.getString("incomeAccNo");
        BigDecimal amount = payment.getBigDecimal("amount");
        JSONObject result = new JSONObject().fluentPut("seq", seq).fluentPut("accNo", payer).fluentPut("amount", amount);
        if (!accounts.containsKey(payer)) {
            result.fluentPut("state", "fail").fluentPut("msg", "unknown payer " + payer);
        } else if (accounts.get(payer).compareTo(amount) < 0) {
            result.fluentPut("state", "fail").fluentPut("msg", "insufficient funds");
        } else {
            accounts.put(payer, accounts.get(payer).subtract(amount));
            record(payer, payee, amount, "D", seq, payment.getString("explanation"));
            if (accounts.containsKey(payee)) {
                accounts.put(payee, accounts.get(payee).add(amount));
                record(payee, payer, amount, "C", seq, payment.getString("explanation"));
            }
            result.fluentPut("state", "success").fluentPut("msg", "paid");
        }
        payments.put(seq, result);
        return result;
    }

    private void record(String accNo, String oppAccNo, BigDecimal amount, String cdFlag, String seq, String explanation) {
        transactions.add(new JSONObject(new LinkedHashMap<>()).fluentPut("accNo", accNo).fluentPut("oppAccNo", oppAccNo)
                .fluentPut("transDate", LocalDate.now().toString()).fluentPut("amount", amount).fluentPut("cdFlag", cdFlag)
                .fluentPut("explanation", explanation).fluentPut("serialNo", seq + '-' + cdFlag));
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
            return Base64.encodeBase64String(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
