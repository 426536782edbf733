// Stand-in for the utility's web API: the paths of electric vehicles, charging stations, thermostats, smart-home schedules (issue 12).
package stubserver;

import java.util.Map;

final class SmartHomeHandlers {
    private SmartHomeHandlers() {
    }

    static void register(Map<String, Handler> t) {
    }
}
