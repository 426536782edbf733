// Stand-in for the utility's web API: the paths of service requests, smart forms, marketplace (issue 13).
package stubserver;

import java.util.Map;

final class ServiceHandlers {
    private ServiceHandlers() {
    }

    static void register(Map<String, Handler> t) {
    }
}
