/*
 * Implements the bank account DAO directly on a RoomDatabase. Insert binds an entity's six fields
 * into an INSERT OR REPLACE statement built once. deleteAll runs one shared compiled DELETE, and
 * getAll reads a pooled query's cursor into entities. Both writes first check for a suspending
 * transaction, as getAll does, and then run in their own transaction, which is committed only when
 * the statement returns.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import data.entities.PlaidBankAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Hand-written in the shape Room's processor generates (no processor runs in this build). */
public final class BankAccountDao_Impl implements BankAccountDao {
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused, so each insert only binds values to the compiled
     * statement and runs it.
     */
    private final EntityInsertionAdapter<PlaidBankAccount> __insertionAdapterOfPlaidBankAccount;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public BankAccountDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlaidBankAccount = new EntityInsertionAdapter<PlaidBankAccount>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `BankAccount` (`accountID`,`balance`,`mask`,`name`,`type`,`bankID`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, PlaidBankAccount entity) {
                // The binding order matches the column list above: account id, balance, mask,
                // name, type, bank id. Reordering one without the other writes values into the
                // wrong columns.
                stmt.bindString(1, entity.getId());
                stmt.bindLong(2, entity.getBalance());
                stmt.bindString(3, entity.getMask());
                stmt.bindString(4, entity.getName());
                stmt.bindString(5, entity.getType());
                stmt.bindLong(6, entity.getBankId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM BankAccount";
            }
        };
    }

    @Override
    public void insert(PlaidBankAccount account) {
        // Room's check that this blocking call is not made from a coroutine context inherited from
        // a suspending transaction held by another thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPlaidBankAccount.insert(account);
            // The transaction is marked successful only after the insert returns. If the insert
            // throws, endTransaction rolls it back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement handed out by acquire is given back by release in the outer
        // finally, even when the transaction fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<PlaidBankAccount> getAll(int bankId) {
        // The query comes from Room's pool, sized for one argument, and the bank id fills its one
        // placeholder. For example, getAll(3) matches rows whose bankID is 3.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BankAccount WHERE bankID = ? ORDER BY name", 1);
        _statement.bindLong(1, bankId);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal. The finally closes the cursor and returns the query to the pool.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws IllegalArgumentException.
            final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "accountID");
            final int _balance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _mask = CursorUtil.getColumnIndexOrThrow(_cursor, "mask");
            final int _name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _bankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bankID");
            // The list is sized to the row count, so a bank with no accounts yields an empty list
            // rather than null.
            final List<PlaidBankAccount> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new PlaidBankAccount(_cursor.getString(_id), _cursor.getLong(_balance),
                        _cursor.getString(_mask), _cursor.getString(_name), _cursor.getString(_type),
                        _cursor.getInt(_bankId)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Declares that no type converters are needed, because every column maps directly to a string
     * or an integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
