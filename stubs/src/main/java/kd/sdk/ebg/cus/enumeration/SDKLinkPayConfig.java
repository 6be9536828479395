// Stand-in for the bank SDK: link-pay modes an extension offers, by key.
package kd.sdk.ebg.cus.enumeration;

public enum SDKLinkPayConfig {
    NATIVE_LINK_PAY("native_link_pay"),
    TRANSFER_LINK_PAY("transfer_link_pay"),
    ENTRUST_LINK_PAY("entrust_link_pay");

    private final String value;

    SDKLinkPayConfig(String value) {
        this.value = value;
    }

    public String getKey() {
        return value;
    }
}
