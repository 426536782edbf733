/*
 * Declares the master-data list store: insert a batch, read every entry, and clear the table.
 */
package app.userlogin.db;

import java.util.List;

import app.model3.TripleRecord;

/**
 * Room DAO of masterurltable: the server's master-data list (value1 MasterID, value2 ServiceName, value3 LastUpdated).
 */
public interface MasterUrlDao {
  void insert(List<TripleRecord> items);

  List<TripleRecord> getAll();

  void deleteAll();
}
