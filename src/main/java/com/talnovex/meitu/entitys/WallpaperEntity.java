package com.talnovex.meitu.entitys;

import java.io.Serializable;

/** One wallpaper of the bundled list: its image url and the series it belongs to. */
public class WallpaperEntity implements Serializable {
    /**
     * Serializable so an entry can travel in an Intent; fields must stay serializable.
     */
    private String url;
    private String classes;

    public String getUrl() {
        return url;
    }

    public String getClasses() {
        return classes;
    }
}
