/*
 * Holds a tab's title and two drawable resource ids in final fields and returns them through the
 * TabEntity getters.
 */
package com.pelvalia.android.wxtlib.view.widget.tablayout;

import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.TabEntity;

/**
 * A tab with a title and, optionally, icons for its selected and unselected states.
 */
public class SimpleTabEntity implements TabEntity {

    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    /**
     * Both icon ids are 0, the value CommonTabLayout reads as no icon; if every entity has it, the
     * tabs are text-only and underlined.
     */
    public SimpleTabEntity(String title) {
        this(title, 0, 0);
    }

    public SimpleTabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
