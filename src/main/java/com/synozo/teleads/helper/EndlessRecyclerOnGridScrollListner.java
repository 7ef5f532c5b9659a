package com.synozo.teleads.helper;

import android.support.v7.widget.GridLayoutManager;

import com.synozo.teleads.helper.fastscroll.EndlessRecyclerOnScrollListener;

/**
 * EndlessRecyclerOnScrollListener for a grid: a GridLayoutManager is a LinearLayoutManager, so
 * the list's rule (near the last item, ask for the next page) serves the grid as it is.
 */
public abstract class EndlessRecyclerOnGridScrollListner extends EndlessRecyclerOnScrollListener {

    public EndlessRecyclerOnGridScrollListner(GridLayoutManager gridLayoutManager) {
        super(gridLayoutManager);
    }
}
