// Stand-in for the bank SDK: the bank's field names of a detail number.
package kd.sdk.ebg.cus.bean;

import lombok.Data;

@Data
public class SDKDetailNoBean {
    private String accNoMapping;
    private String oppAccNoMapping;
    private String transDateMapping;
    private String amountMapping;
    private String cdFlagMapping;
    private String serialNoMapping;
}
