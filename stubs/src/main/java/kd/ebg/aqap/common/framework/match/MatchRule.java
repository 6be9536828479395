// Stand-in for the platform's receipt number rule: account, date and a digest of the row's values.
package kd.ebg.aqap.common.framework.match;

import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;

import com.alibaba.fastjson.JSON;

public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    public String getReceiptNo(String accNo, String transDate, String json) {
        String values = new TreeMap<>(JSON.parseObject(json)).values().toString();
        return accNo + '-' + transDate.replace("-", "") + '-' + DigestUtils.md5Hex(values).substring(0, 12);
    }
}
