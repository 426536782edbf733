/*
 * Pairs a dashboard module name with its enabled flag; both are set only in the constructor, so an
 * instance never changes.
 */
package model;

/**
 * A dashboard module from User/DashboardMessageMob: its name and whether it is enabled.
 */
public class ModuleItem {

    private String name = "";
    private boolean enabled;

    public ModuleItem(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
