// Stand-in for the utility's web API: the paths of efficiency programs, saving tips, goals, low income, demand response (issue 8).
package stubserver;

import java.util.Map;

final class EfficiencyHandlers {
    private EfficiencyHandlers() {
    }

    static void register(Map<String, Handler> t) {
    }
}
