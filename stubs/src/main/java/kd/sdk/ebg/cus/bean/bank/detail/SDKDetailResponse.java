// Stand-in for the bank SDK: a detail response.
package kd.sdk.ebg.cus.bean.bank.detail;

import java.util.List;

import kd.sdk.ebg.cus.bean.biz.detail.SDKDetailInfo;

import lombok.Data;

@Data
public class SDKDetailResponse {
    private String extData;
    private List<SDKDetailInfo> details;
}
