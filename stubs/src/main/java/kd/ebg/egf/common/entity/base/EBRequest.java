// Stand-in for the platform's request base.
package kd.ebg.egf.common.entity.base;

import lombok.Data;

@Data
public class EBRequest {
    private EBHeader header;
}
