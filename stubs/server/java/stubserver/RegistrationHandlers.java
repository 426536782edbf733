// Stand-in for the utility's web API: the paths of login help, registration, password and user id, payment locations (issue 4).
package stubserver;

import java.util.Map;

final class RegistrationHandlers {
    private RegistrationHandlers() {
    }

    static void register(Map<String, Handler> t) {
    }
}
