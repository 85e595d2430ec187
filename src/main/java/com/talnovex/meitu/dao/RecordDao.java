/*
 * Room data-access interface for RecordEntity rows: inserts one record, deletes a list matched by
 * primary key, and lists one type's records.
 */
package com.talnovex.meitu.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.talnovex.meitu.entitys.RecordEntity;

import java.util.List;

@Dao
public interface RecordDao {
    @Insert
    void insert(RecordEntity entity);

    @Delete
    void delete(List<RecordEntity> entities);

    /** The records of one type, newest first. */
    @Query("SELECT * FROM RecordEntity WHERE type = :type ORDER BY createTime DESC")
    List<RecordEntity> queryType(String type);
}
