package com.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (with SwipeMenuListView) for the swipe-menu list library: the menu of one list row, its
 * items from left to right.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
