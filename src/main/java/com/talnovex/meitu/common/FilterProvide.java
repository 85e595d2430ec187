package com.talnovex.meitu.common;

import com.otaliastudios.cameraview.filter.Filter;
import com.otaliastudios.cameraview.filter.Filters;
import com.talnovex.meitu.entitys.FilterEntity;

import java.util.ArrayList;
import java.util.List;

/** The camera's filter list; each key is the name of a Filters constant. */
public class FilterProvide {

    /** Returns a new list each call, since callers flip the entries' checked flag. Item 0 is no filter. */
    public static List<FilterEntity> getFilterAll() {
        List<FilterEntity> list = new ArrayList<>();
        // Stored as name() so getFilter can look the constant up again.
        list.add(new FilterEntity("原图", Filters.NONE.name()));
        list.add(new FilterEntity("黑白", Filters.BLACK_AND_WHITE.name()));
        list.add(new FilterEntity("怀旧", Filters.SEPIA.name()));
        list.add(new FilterEntity("暗角", Filters.VIGNETTE.name()));
        list.add(new FilterEntity("灰度", Filters.GRAYSCALE.name()));
        list.add(new FilterEntity("反色", Filters.INVERT_COLORS.name()));
        list.add(new FilterEntity("LOMO", Filters.LOMOISH.name()));
        list.add(new FilterEntity("纪实", Filters.DOCUMENTARY.name()));
        list.add(new FilterEntity("胶片", Filters.CROSS_PROCESS.name()));
        return list;
    }

    /**
     * Maps a key from getFilterAll back to its constant and builds a new Filter each call.
     */
    public static Filter getFilter(String key) {
        // valueOf throws IllegalArgumentException for a name that is not a Filters constant, and
        // NullPointerException for null.
        return Filters.valueOf(key).newInstance();
    }
}
