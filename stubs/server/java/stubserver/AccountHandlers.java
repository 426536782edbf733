// Stand-in for the utility's web API: the paths of my account: profile, payment methods, guests, properties, my home (issue 10).
package stubserver;

import java.util.Map;

final class AccountHandlers {
    private AccountHandlers() {
    }

    static void register(Map<String, Handler> t) {
    }
}
