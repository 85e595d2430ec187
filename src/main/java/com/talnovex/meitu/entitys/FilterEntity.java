package com.talnovex.meitu.entitys;

/** One camera filter of the effect list: its label, its Filters key and whether it is expanded. */
public class FilterEntity {
    private String name;
    private String key;
    /**
     * Starts false; FilterProvide hands out fresh lists, so a flag set on one screen doesn't carry
     * over.
     */
    private boolean checked;

    public FilterEntity(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
