/*
 * Declares the stored operations on validation settings: bulk insert, lookup by control and
 * property name, and clearing all rows.
 */
package app.userlogin.db;

import java.util.List;

import app.model3.RangeRecord;

/**
 * Room DAO of validationstatustable: the validation settings of each control type (value1 controlName, value2 propertyName, value3 value).
 */
public interface ValidationStatusDao {
  void insert(List<RangeRecord> items);

  List<RangeRecord> findRange(String controlName, String propertyName);

  void deleteAll();
}
