/*
 * Room entity for a saved work. Each row stores a path, a name, a type string and a creation time.
 * One extra flag is excluded from the table and marks selection in edit mode.
 */
package com.talnovex.meitu.entitys;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/** A saved work: an edited photo ("type_bitmap") or video ("type_video"). */
@Entity
public class RecordEntity {
    /**
     * With autoGenerate, Room treats an id of 0 as unset on insert and assigns the next one, so
     * new records should leave it at 0.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    /**
     * RecordDao.queryType sorts on this column in descending order, so larger values list first.
     */
    private long createTime;
    /**
     * RecordPhotoAdapter opens this as a File, so it must be a file-system path; a null path makes
     * new File throw NullPointerException.
     */
    private String path;
    private String name;
    /**
     * queryType matches this string exactly, so a record is listed only under the very type string
     * it was saved with.
     */
    private String type;
    // Selection state of the works page's edit mode; not stored.
    @Ignore
    private boolean se;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSe() {
        return se;
    }

    public void setSe(boolean se) {
        this.se = se;
    }
}
