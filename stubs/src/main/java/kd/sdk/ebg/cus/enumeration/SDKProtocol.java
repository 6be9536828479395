// Stand-in for the bank SDK: exchange protocols.
package kd.sdk.ebg.cus.enumeration;

public enum SDKProtocol {
    HTTP("HTTP"),
    HTTPS("HTTPS"),
    TCP("TCP");

    private final String value;

    SDKProtocol(String value) {
        this.value = value;
    }

    public String getName() {
        return value;
    }
}
