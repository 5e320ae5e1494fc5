// Stand-in for the SwipeMenuListView library, written for this app: only the members the app calls.
package com.baoyz.swipemenulistview;

/** Fills the menu of a list row; called once for each row view the list builds. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
