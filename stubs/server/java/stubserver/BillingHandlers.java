// Stand-in for the utility's web API: the paths of billing and payments (issue 6).
package stubserver;

import java.util.Map;

final class BillingHandlers {
    private BillingHandlers() {
    }

    static void register(Map<String, Handler> t) {
    }
}
