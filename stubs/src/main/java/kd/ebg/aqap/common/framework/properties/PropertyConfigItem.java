// Stand-in for the platform's business settings item.
package kd.ebg.aqap.common.framework.properties;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PropertyConfigItem {
    private String key;
    private String name;
    private MultiLangEnumBridge mlName;
    private String desc;
    private List<MultiLangEnumBridge> mlDesc;
    private String inputType;
    private String type;
    private List<String> defaultValues;
    private List<String> sourceValues;
    private List<String> sourceNames;
    private List<MultiLangEnumBridge> mlSourceNames;
    private boolean accNo;
    private String _propertyConfig;
    private boolean hide;
    private boolean hideForForeignBank;
    private List<String> checkers;
    private int maxValueNum;
    private int minValueNum;
    private boolean mustInput;
    private String originalOwner;
    private boolean readonly;
    private String showByFieldAndVal;
}
