// Stand-in for the utility's web API: the paths of dashboards, menus, logout (issue 5).
package stubserver;

import java.util.Map;

final class DashboardHandlers {
    private DashboardHandlers() {
    }

    static void register(Map<String, Handler> t) {
    }
}
