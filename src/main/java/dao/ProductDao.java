package dao;

import androidx.room.Dao;

/** The subscription products (no caller reads them yet). */
@Dao
public interface ProductDao {
}
