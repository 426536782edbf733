/*
 * Wraps the module order string, set once through the constructor and read back unchanged; it is
 * never split here.
 */
package model;

/**
 * A record of UserLogin/CustomerDashBoardorderDetail: the comma-separated module order.
 */
public class DashboardOrder {

    private String moduleOrder = "";

    public DashboardOrder(String moduleOrder) {
        this.moduleOrder = moduleOrder;
    }

    public String getModuleOrder() {
        return moduleOrder;
    }
}
