// Stand-in for the platform's certificate encryption: key made from the tenant, version and certificate ids.
package kd.ebg.egf.common.utils;

public class DesUtil {
    public static byte[] encryptProxyCert(byte[] content, String customID, int version, String certID) {
        return AESUtil.encrypt(content, key(customID, version, certID));
    }

    public static byte[] decryptProxyCert(byte[] content, String customID, int version, String certID) {
        return AESUtil.decrypt(content, key(customID, version, certID));
    }

    private static String key(String customID, int version, String certID) {
        return customID + '/' + version + '/' + certID;
    }
}
