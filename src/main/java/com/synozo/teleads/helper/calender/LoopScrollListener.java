/*
 * Callback contract that receives an integer item index when a selection is made.
 */
package com.synozo.teleads.helper.calender;

public interface LoopScrollListener {

    void onItemSelect(int item);
}
