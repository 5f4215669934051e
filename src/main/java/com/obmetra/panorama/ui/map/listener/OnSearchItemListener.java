/*
 * Callback that reports the position of the tapped item in a keyword list.
 */
package com.obmetra.panorama.ui.map.listener;

/**
 * Tells which item of a keyword list was tapped.
 */
public interface OnSearchItemListener {
    void onItemClick(int position);
}
