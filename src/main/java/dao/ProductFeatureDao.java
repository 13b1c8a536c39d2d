package dao;

import androidx.room.Dao;

/** The features of the subscription products (no caller reads them yet). */
@Dao
public interface ProductFeatureDao {
}
