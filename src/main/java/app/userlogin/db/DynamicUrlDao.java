/*
 * Declares a replacing insert, a full read and a full delete of one SettingsRecord table; Room
 * supplies the implementation.
 */
package app.userlogin.db;

import java.util.List;

import app.model3.SettingsRecord;

/**
 * Room DAO of dynamicUrlTable: the utility's URLs and settings from GetAllUrlInfo (SettingsRecord; value9 is the time offset).
 */
public interface DynamicUrlDao {
  void insert(SettingsRecord item);

  List<SettingsRecord> getAll();

  void deleteAll();
}
