package dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/** Hand-written in the shape Room's processor generates (no processor runs in this build). */
public final class ProductDao_Impl implements ProductDao {
    @SuppressWarnings("unused")
    private final RoomDatabase __db;

    public ProductDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
