/*
 * Declares the site-status store: write one StatusRecord, or clear the table.
 */
package app.userlogin.db;

import java.util.List;

import app.model3.StatusRecord;

/**
 * Room DAO of maintainancetable: the site status (value1 date, value2 detail, value3 current-maintenance status, value4 enabled, value5 duration).
 */
public interface MaintainanceDao {
  void insert(StatusRecord item);

  void deleteAll();
}
