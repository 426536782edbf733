/*
 * Declares the screen-label store: insert a batch, read every label of one language, read the
 * labels of one control in one language, and clear the table.
 */
package app.userlogin.db;

import java.util.List;

import app.model3.ExtendedRecord;

/**
 * Room DAO of labeltable: the screen labels in each language (value2 ControlId, value4 ControlText, value7 LanguageCode).
 */
public interface LabelDao {
  void insert(List<ExtendedRecord> items);

  List<ExtendedRecord> findAllByLocale(String languageCode);

  List<ExtendedRecord> findLabel(String controlId, String languageCode);

  void deleteAll();
}
