// Stand-in for the platform's error carried on a response.
package kd.ebg.egf.common.entity.base;

import lombok.Data;

@Data
public class EBException {
    private String message;
    private String params;
}
