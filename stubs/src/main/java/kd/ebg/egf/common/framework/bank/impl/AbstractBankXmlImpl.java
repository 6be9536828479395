// Stand-in for the platform's own connection path: pack, HTTP exchange, parse.
package kd.ebg.egf.common.framework.bank.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;

public abstract class AbstractBankXmlImpl {
    public static final String PROCESS_PACK = "PACK";
    public static final String PROCESS_CONNECTION = "CONNECTION";
    public static final String PROCESS_CONNECTED = "CONNECTED";
    public static final String PROCESS_PARSE = "PARSE";

    public String getConnectionURI() {
        return null;
    }

    public Map<String, String> getHttpHeader() {
        return new HashMap<>();
    }

    /** Lets the subclass set the URI and HTTP headers. */
    public void configFactory(ConnectionFactory factory) {
    }

    protected ConnectionFactory getConnectionFactory() {
        ConnectionFactory factory = new ConnectionFactory();
        factory.setUri(getConnectionURI());
        getHttpHeader().forEach(factory::setHttpHeader);
        configFactory(factory);
        return factory;
    }

    protected IConnection getConnection(ConnectionFactory factory) {
        return factory.getConnection();
    }

    protected void openConnection(IConnection connection) throws IOException {
        connection.openConnection();
    }

    protected OutputStream getOutputStream(IConnection connection) throws IOException {
        return connection.getOutputStream();
    }

    protected InputStream getInputStream(IConnection connection) throws IOException {
        return connection.getInputStream();
    }

    protected void send(OutputStream out, String request) throws IOException {
        out.write(request.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    protected String recv(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Sends the packed request to the configured URI and returns the answer, setting the process flags. */
    protected String exchange(String request) {
        try {
            return post(request);
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    private String post(String request) throws IOException {
        EBContext.getContext().setProcessFlag(PROCESS_CONNECTION);
        IConnection connection = getConnection(getConnectionFactory());
        openConnection(connection);
        EBContext.getContext().setProcessFlag(PROCESS_CONNECTED);
        try (OutputStream out = getOutputStream(connection)) {
            send(out, request);
        }
        try (InputStream in = getInputStream(connection)) {
            String response = recv(in);
            EBContext.getContext().setProcessFlag(PROCESS_PARSE);
            return response;
        }
    }
}
