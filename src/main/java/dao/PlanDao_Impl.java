/*
 * Reads every row of the Plan table into plan entities through a pooled query with no arguments.
 * Each column's position is looked up by name inside the loop, once per row. The cursor is closed
 * and the query is returned to the pool in the finally block, even when mapping a row throws.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import data.entities.Plan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Hand-written in the shape Room's processor generates (no processor runs in this build). */
public final class PlanDao_Impl implements PlanDao {
    private final RoomDatabase __db;

    public PlanDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<Plan> getAll() {
        // Plan is an SQLite keyword, so the table name is quoted with backticks. The argument
        // count is zero because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `Plan`", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // An empty table gives an empty list rather than null.
            final List<Plan> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The constructor arguments follow the column order planID, name, currency,
                // intervalCount, unitsIncludedInMinimumPrice, costPerUnitThereafter, minimumPrice,
                // intervalUnit, productID. A missing column throws IllegalArgumentException at the
                // first row.
                _result.add(new Plan(
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "planID")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "currency")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "intervalCount")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "unitsIncludedInMinimumPrice")),
                        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "costPerUnitThereafter")),
                        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "minimumPrice")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "intervalUnit")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "productID"))));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Declares that no type converters are needed, because every column maps directly to a string
     * or a number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
