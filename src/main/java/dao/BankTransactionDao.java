/*
 * Room DAO for stored bank transactions: getTransaction looks one up by id, while update and
 * delete find the given entity's row by its transactionID key.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Query;
import androidx.room.Update;

import data.entities.BankTransaction;

/** Bank transactions kept on the device. */
@Dao
public interface BankTransactionDao {
    @Query("SELECT * FROM BankTransaction WHERE transactionID = :transactionId")
    BankTransaction getTransaction(String transactionId);

    @Update
    void update(BankTransaction transaction);

    @Delete
    void delete(BankTransaction transaction);
}
