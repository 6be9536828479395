// Stand-in for the bank SDK: character sets.
package kd.sdk.ebg.cus.enumeration;

public enum SDKCharset {
    UTF_8("UTF-8"),
    GBK("GBK"),
    GB18030("GB18030");

    private final String value;

    SDKCharset(String value) {
        this.value = value;
    }

    public String getName() {
        return value;
    }
}
