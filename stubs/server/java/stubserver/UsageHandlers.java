// Stand-in for the utility's web API: the paths of usage, compare, demand-response usage (issue 7).
package stubserver;

import java.util.Map;

final class UsageHandlers {
    private UsageHandlers() {
    }

    static void register(Map<String, Handler> t) {
    }
}
