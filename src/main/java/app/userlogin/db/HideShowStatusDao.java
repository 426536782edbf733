/*
 * Declares the feature-flag store: insert a batch of QuadRecord rows, read every row, and clear
 * the table.
 */
package app.userlogin.db;

import java.util.List;

import app.model3.QuadRecord;

/**
 * Room DAO of hideshowstatustable: the feature flags (value1 featureid, value2 featurename, value3 status "true"/"false", value4 lastupdated).
 */
public interface HideShowStatusDao {
  void insert(List<QuadRecord> items);

  List<QuadRecord> getAll();

  void deleteAll();
}
