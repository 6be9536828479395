// Stand-in for the platform's input types of a setting.
package kd.ebg.egf.common.constant;

public enum ConfigInputType {
    TEXT("text"), PASSWORD("password"), UPLOAD("upload"), SELECT("select");

    private final String inputType;

    ConfigInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getInputType() {
        return inputType;
    }
}
