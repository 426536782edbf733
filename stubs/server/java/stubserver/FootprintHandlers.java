// Stand-in for the utility's web API: the paths of outage lists and footprint places (issue 11).
package stubserver;

import java.util.Map;

final class FootprintHandlers {
    private FootprintHandlers() {
    }

    static void register(Map<String, Handler> t) {
    }
}
