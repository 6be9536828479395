/*
 * Builds localized messages through ResManager and logs them through one shared logger.
 */
package kd.ebg.aqap.banks.cus.util;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.log.EBGLogger;

public class ShowTipUtil {
    static EBGLogger logger = EBGLogger.getInstance().getLogger(ShowTipUtil.class);

    public static String getNotFindClassTip(String interfaceName) {
        // loadKDString looks up the template by key in the ebg-aqap-banks-cus resource project;
        // the %s is then filled with the interface name.
        return String.format(ResManager.loadKDString("定制化开发银行加载业务实现类异常，接口为%s。", "ShowTipUtil_1", "ebg-aqap-banks-cus", new Object[0]), interfaceName);
    }

    public static void recordRequest(String msg) {
        // Request and response bodies are logged at info level, with the whole message inserted
        // into the template.
        String requestStr = String.format(ResManager.loadKDString("发送请求报文：%s。", "ShowTipUtil_2", "ebg-aqap-banks-cus", new Object[0]), msg);
        logger.info(requestStr);
    }

    public static void recordResponse(String msg) {
        String responseStr = String.format(ResManager.loadKDString("接收响应报文：%s。", "ShowTipUtil_3", "ebg-aqap-banks-cus", new Object[0]), msg);
        logger.info(responseStr);
    }

    public static void recordLogInfo(String msg) {
        logger.info(msg);
    }

    public static void recordLogError(String msg, Throwable t) {
        logger.error(msg, t);
    }

}
