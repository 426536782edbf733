/*
 * Declares the store for role rights: insert a batch, read all rights of one role by its rollID,
 * and clear the table.
 */
package app.userlogin.db;

import java.util.List;

import app.model3.IndexedRecord;

/**
 * Room DAO of guestrightstable: the rights of each role (value1 rollID, value2 rightName).
 */
public interface GuestRightsDao {
  void insert(List<IndexedRecord> items);

  List<IndexedRecord> findByType(String roleId);

  void deleteAll();
}
