package com.swipemenulistview;

/**
 * Stand-in (with SwipeMenuListView) for the swipe-menu list library: fills the menu of a row when
 * a swipe opens it.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
