/*
 * Implements the bank transaction DAO on a RoomDatabase, with two adapters built once in the
 * constructor: one deletes a row found by its transactionID and the other updates it. Both writes
 * check for a suspending transaction, then run in their own transaction, which is rolled back if
 * the adapter throws. getTransaction reads at most one row from a pooled query. It turns stored
 * 0/1 integers back into booleans and a NULL reconciliation id into null, and returns null when no
 * row matches.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import data.entities.BankTransaction;

import java.util.Collections;
import java.util.List;

/** Hand-written in the shape Room's processor generates (no processor runs in this build). */
public final class BankTransactionDao_Impl implements BankTransactionDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<BankTransaction> __deletionAdapterOfBankTransaction;
    private final EntityDeletionOrUpdateAdapter<BankTransaction> __updateAdapterOfBankTransaction;

    public BankTransactionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Only the entity's id is bound, so the other fields play no part in choosing the row. An
        // id with no stored row deletes nothing.
        this.__deletionAdapterOfBankTransaction = new EntityDeletionOrUpdateAdapter<BankTransaction>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `BankTransaction` WHERE `transactionID` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BankTransaction entity) {
                stmt.bindString(1, entity.getId());
            }
        };
        this.__updateAdapterOfBankTransaction = new EntityDeletionOrUpdateAdapter<BankTransaction>(__db) {
            @Override
            protected String createQuery() {
                // There are thirteen placeholders: twelve for the new column values and a last one
                // for the key in the WHERE clause. OR ABORT makes a constraint failure abort the
                // statement and throw.
                return "UPDATE OR ABORT `BankTransaction` SET `transactionID` = ?,`paymentReconciliationId` = ?,`amount` = ?,`category` = ?,`currencyCode` = ?,`date` = ?,`desc` = ?,`isPending` = ?,`isReconciled` = ?,`isIgnored` = ?,`reference` = ?,`accountID` = ? WHERE `transactionID` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BankTransaction entity) {
                // The id is bound both as the new transactionID (parameter 1) and as the WHERE key
                // (parameter 13), so an update leaves the row's key unchanged.
                stmt.bindString(1, entity.getId());
                // paymentReconciliationId is bound as SQL NULL when absent; every other text field
                // goes through bindString.
                if (entity.getPaymentReconciliationId() == null) stmt.bindNull(2);
                else stmt.bindString(2, entity.getPaymentReconciliationId());
                stmt.bindLong(3, entity.getAmount());
                stmt.bindString(4, entity.getCategory());
                stmt.bindString(5, entity.getCurrency());
                stmt.bindLong(6, entity.getDate());
                stmt.bindString(7, entity.getDescription());
                // Booleans are stored as integers, true as 1 and false as 0. For example, a
                // pending, unreconciled, not ignored transaction binds 1, 0 and 0 to parameters 8
                // to 10.
                stmt.bindLong(8, entity.isPending() ? 1 : 0);
                stmt.bindLong(9, entity.isReconciled() ? 1 : 0);
                stmt.bindLong(10, entity.isIgnored() ? 1 : 0);
                stmt.bindString(11, entity.getReference());
                stmt.bindString(12, entity.getAccountId());
                stmt.bindString(13, entity.getId());
            }
        };
    }

    @Override
    public void update(BankTransaction transaction) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity and runs the update. Its count of changed rows is not passed
            // back, so updating a transaction that has no stored row changes nothing and reports
            // nothing.
            __updateAdapterOfBankTransaction.handle(transaction);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(BankTransaction transaction) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The row is removed only if the transaction commits. If the delete throws,
            // endTransaction rolls it back.
            __deletionAdapterOfBankTransaction.handle(transaction);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public BankTransaction getTransaction(String transactionId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BankTransaction WHERE transactionID = ?", 1);
        _statement.bindString(1, transactionId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // With no matching row the method returns null straight away, and the finally still
            // closes the cursor and releases the query.
            if (!_cursor.moveToFirst()) return null;
            // This column's position is looked up separately because it is used twice, once for
            // the null check and once for the read.
            final int _rec = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentReconciliationId");
            return new BankTransaction(
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "transactionID")),
                    _cursor.isNull(_rec) ? null : _cursor.getString(_rec),
                    _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "amount")),
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "category")),
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode")),
                    _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "date")),
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "desc")),
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isPending")) != 0,
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isReconciled")) != 0,
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isIgnored")) != 0,
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "reference")),
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "accountID")));
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Declares that no type converters are needed, because every column maps directly to a string,
     * an integer or a boolean stored as an integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
