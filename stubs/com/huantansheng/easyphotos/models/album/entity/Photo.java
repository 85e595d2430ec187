// Stand-in for the EasyPhotos picker library: a picked item, known by its local file path.
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
