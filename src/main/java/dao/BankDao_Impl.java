/*
 * Implements the bank DAO on a RoomDatabase. Insert writes a bank's four fields with INSERT OR
 * REPLACE, delete and deleteAll each run a shared compiled DELETE, and getAll maps every row to a
 * bank entity sorted by name. Each write checks for a suspending transaction, then runs in its own
 * transaction, which is committed only when the statement returns. Shared statements are acquired
 * for each call and released afterwards, and the read query is taken from Room's pool and returned
 * to it.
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

import data.entities.PlaidBank;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Hand-written in the shape Room's processor generates (no processor runs in this build). */
public final class BankDao_Impl implements BankDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PlaidBank> __insertionAdapterOfPlaidBank;
    /**
     * Two separate shared statements are kept because the delete by id carries a placeholder and
     * deleteAll has none.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public BankDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlaidBank = new EntityInsertionAdapter<PlaidBank>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Bank` (`bankID`,`guid`,`name`,`provider`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, PlaidBank entity) {
                // Parameters 1 to 4 follow the column list bankID, guid, name, provider, so the
                // order here must stay in step with the SQL.
                stmt.bindLong(1, entity.getId());
                stmt.bindString(2, entity.getGuid());
                stmt.bindString(3, entity.getName());
                stmt.bindString(4, entity.getProvider());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Bank WHERE bankID = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Bank";
            }
        };
    }

    @Override
    public void insert(PlaidBank bank) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPlaidBank.insert(bank);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(int bankId) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, and the id is bound before it runs. For
        // example, delete(7) removes the row whose bankID is 7, and an id with no row deletes
        // nothing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindLong(1, bankId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // If the delete throws, setTransactionSuccessful is skipped and endTransaction
                // rolls back.
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Release runs even when the transaction throws, which frees the shared statement for
            // the next call.
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Removes every bank row in one statement, with the same acquire, transaction and release
        // steps as delete.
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
    public List<PlaidBank> getAll() {
        // The query has no placeholders, so it is taken from the pool with an argument count of
        // zero.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Bank ORDER BY name", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, before the loop. A missing column throws
            // IllegalArgumentException.
            final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "bankID");
            final int _guid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
            final int _name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _provider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            // The list is sized to the row count, so an empty table yields an empty list rather
            // than null.
            final List<PlaidBank> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new PlaidBank(_cursor.getInt(_id), _cursor.getString(_guid),
                        _cursor.getString(_name), _cursor.getString(_provider)));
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
