// Stand-in for the key of a stored business or account setting.
package kd.ebg.egf.common.model.properties;

import lombok.Data;

@Data
public class ObjectPropertiesKey {
    private String customID;
    private String objectName;
    private String objectID;
    private String attrKey;
}
