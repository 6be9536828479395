// Stand-in for the bank SDK: input types of a setting.
package kd.sdk.ebg.cus.enumeration;

public enum SDKInputType {
    TEXT("text"),
    PASSWORD("password"),
    UPLOAD("upload"),
    SELECT("select");

    private final String value;

    SDKInputType(String value) {
        this.value = value;
    }

    public String getInputType() {
        return value;
    }
}
