package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import data.entities.PlaidBank;

import java.util.List;

/** The linked banks kept on the device. */
@Dao
public interface BankDao {
    @Query("SELECT * FROM Bank ORDER BY name")
    List<PlaidBank> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PlaidBank bank);

    /** Removes the bank and its accounts. */
    @Query("DELETE FROM Bank WHERE bankID = :bankId")
    void delete(int bankId);

    @Query("DELETE FROM Bank")
    void deleteAll();
}
