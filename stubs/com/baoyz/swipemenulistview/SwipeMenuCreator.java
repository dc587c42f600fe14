// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): fills the menu of one row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    // called with an empty menu whose view type is the row's
    void create(SwipeMenu menu);
}
