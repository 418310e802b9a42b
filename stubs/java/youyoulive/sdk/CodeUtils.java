// Stand-in for youyoulive.sdk.CodeUtils (the urine-strip camera SDK; a device SDK not served here):
// the app key and the request signatures of the analysis cloud, as lowercase hex MD5 of UTF-8 text:
//   getSign(atime)             = md5(APP_KEY + atime + APP_SECRET)
//   getCheck(atime, usertoken) = md5(usertoken + atime + APP_SECRET)   (a null token counts as "null")
package youyoulive.sdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodeUtils {
    public static final String APP_KEY = "standin-appkey";
    public static final String APP_SECRET = "standin-secret";

    public static String getAppKey() {
        return APP_KEY;
    }

    public static String getSign(long atime) {
        return md5(APP_KEY + atime + APP_SECRET);
    }

    public static String getCheck(long atime, String usertoken) {
        return md5(usertoken + atime + APP_SECRET);
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
