/*
 * Declares inserting PairRecord rows and looking them up by master id; Room supplies the
 * implementation.
 */
package app.userlogin.db;

import java.util.List;

import app.model3.PairRecord;

/**
 * Room DAO of apiupdationtable: for each master-data id (code), the LastUpdated stamp (name) of the copy stored here.
 */
public interface ApiUpdationDao {
  void insert(PairRecord item);

  List<PairRecord> findByKey(String masterId);
}
