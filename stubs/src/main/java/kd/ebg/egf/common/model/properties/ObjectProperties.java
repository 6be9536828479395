// Stand-in for a stored business or account setting.
package kd.ebg.egf.common.model.properties;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ObjectProperties {
    private ObjectPropertiesKey key;
    private String attrValue;
}
