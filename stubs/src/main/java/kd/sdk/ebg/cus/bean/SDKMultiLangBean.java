// Stand-in for the bank SDK: a multi-language text.
package kd.sdk.ebg.cus.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SDKMultiLangBean {
    private String description;
    private String resourceID;
    private String systemType;
}
