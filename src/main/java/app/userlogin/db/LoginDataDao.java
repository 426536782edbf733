/*
 * Declares the login-data store, which holds FormRecord rows looked up by utility account number
 * or account number. It offers a bulk insert, full and filtered reads, three single-column updates
 * that each return an int, and a call that clears everything.
 */
package app.userlogin.db;

import java.util.List;

import app.model3.FormRecord;

/**
 * Room DAO of the table userlogintable (one FormRecord a row); UserLoginDaoImpl implements it.
 */
public interface LoginDataDao {

    void insertAll(List<FormRecord> list);

    List<FormRecord> getAll();

    List<FormRecord> findByUtilityAccountNumber(String utilityAccountNumber);

    List<FormRecord> findByAccountNumber(String accountNumber);

    int updateModernStyle(String utilityAccountNumber, boolean modernStyle);

    int updateDefaultPaymentType(String utilityAccountNumber, String defaultPaymentType);

    int updateLanguageCode(String utilityAccountNumber, String languageCode);

    void deleteAll();
}
