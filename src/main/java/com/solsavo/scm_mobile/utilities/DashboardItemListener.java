/*
 * The screen implements both callbacks; onItemMoved passes the start and end index of the move.
 */
package com.solsavo.scm_mobile.utilities;

/**
 * What the dashboard tile adapter reports to its screen: a content change and a drag move.
 */
public interface DashboardItemListener {

    void onDataChanged();

    void onItemMoved(int fromIndex, int toIndex);
}
