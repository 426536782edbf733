/*
 * Declares the store for cached efficiency programs and tips. Every read and targeted write is
 * scoped by userId, account number and type. It offers a batch insert and a scoped read. Two calls
 * patch one promotion in place: its status, or its like flag and count. Two more calls remove a
 * whole scope, and a last one clears the table.
 */
package app.userlogin.db;

import java.util.List;

import app.model3.SerializableRecord;

/**
 * Room DAO of EFFICIENCY_PROGRAM_TABLE: the efficiency programs and tips cached per user, account, type and language (SerializableRecord; value2 userId, value4 account, value5 type, value6 PromotionId, value22 program_status, value24 language).
 */
public interface SavingTipsDao {
  void insert(List<SerializableRecord> items);

  List<SerializableRecord> query(String userId, String accountNumber, String type);

  void insertDetails(String promotionId, String status, String userId, String accountNumber, String type);

  void insertFlagRecord(String promotionId, String like, String likeCount, String userId, String accountNumber, String type);

  void update(String userId, String accountNumber, String type);

  void updateValues(String userId, String accountNumber, String type);

  void deleteAll();
}
