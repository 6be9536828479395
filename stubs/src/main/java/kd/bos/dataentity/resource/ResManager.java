// Stand-in for the platform's resource manager: gives the default text.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resourceID, String systemType, Object... params) {
        return text;
    }
}
