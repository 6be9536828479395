// Stand-in for the platform's string helper.
package kd.ebg.egf.common.utils.string;

public class StrUtil {
    public static boolean isNotBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
