/*
 * Maps internal status codes to result and reason numbers with fixed tables; both methods are pure
 * and keep no state.
 */
package pub.browser;

/**
 * Turns an internal task status into the public result (android.app.DownloadManager's STATUS_*)
 * and its reason (ERROR_* for failures; for pauses 4 paused, 1 waiting to retry, 12 waiting for a
 * network, 13 waiting for Wi-Fi).
 */
public class StatusUtils {

    /**
     * Pending (189, 190), running (192), paused (193 to 196) and success (200) each get their own
     * result; every other code, 4xx included, counts as failed and gives 16.
     */
    public static int toResult(int status) {
        if (status == 189 || status == 190) {
            return 1;
        }
        if (status == 192) {
            return 2;
        }
        if (status >= 193 && status <= 196) {
            return 4;
        }
        if (status == 200) {
            return 8;
        }
        return 16;
    }

    public static int toReason(int status) {
        switch (status) {
            case 193:
                return 4;
            case 194:
                return 1;
            case 195:
                return 12;
            case 196:
                return 13;
            case 488:
                return 1009;
            case 489:
                return 1008;
            case 492:
                return 1001;
            case 495:
                return 1004;
            case 497:
                return 1005;
            case 498:
                return 1006;
            default:
                // Unlisted codes pass through as their own reason when they count as failures, so
                // 404 gives 404, while 190 or 200 give 0.
                return toResult(status) == 16 ? status : 0;
        }
    }
}
