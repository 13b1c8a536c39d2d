/*
 * Room DAO for bank account rows: getAll returns one bank's accounts sorted by name, insert
 * replaces any conflicting row, and deleteAll empties the table for every bank.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import data.entities.PlaidBankAccount;

import java.util.List;

/** The accounts of the linked banks. */
@Dao
public interface BankAccountDao {
    @Query("SELECT * FROM BankAccount WHERE bankID = :bankId ORDER BY name")
    List<PlaidBankAccount> getAll(int bankId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PlaidBankAccount account);

    @Query("DELETE FROM BankAccount")
    void deleteAll();
}
