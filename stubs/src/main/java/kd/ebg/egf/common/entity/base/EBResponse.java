// Stand-in for the platform's response base.
package kd.ebg.egf.common.entity.base;

import lombok.Data;

@Data
public class EBResponse {
    private EBHeader header;
    private EBException exception;
}
