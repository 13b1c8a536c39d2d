package dao;

import androidx.room.Dao;
import androidx.room.Query;

import data.entities.Plan;

import java.util.List;

/** The subscription price plans kept on the device. */
@Dao
public interface PlanDao {
    @Query("SELECT * FROM `Plan`")
    List<Plan> getAll();
}
