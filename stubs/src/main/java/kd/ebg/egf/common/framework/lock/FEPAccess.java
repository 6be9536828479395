// Stand-in for the platform's hold on a bank login.
package kd.ebg.egf.common.framework.lock;

import java.util.concurrent.locks.Lock;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class FEPAccess {
    private final Lock lock;
}
