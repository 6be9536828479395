// Stand-in for the bank SDK: the platform's settings and paging state, as an extension reads them.
package kd.sdk.ebg.cus.api;

public interface ISDKFetchData {
    String getBankLoginConfigValues(String configID);

    String getBankBusinessConfigValue(String configID);

    int getCurrentPage();

    void setCurrentPage(Object val);

    boolean isLastPage();

    void setLastPage(boolean val);

    void setDevParam(String val);

    String getDevParam();
}
