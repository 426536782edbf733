// Stand-in for the utility's web API: the paths of inbox, notification preferences, settings (issue 9).
package stubserver;

import java.util.Map;

final class NotificationHandlers {
    private NotificationHandlers() {
    }

    static void register(Map<String, Handler> t) {
    }
}
