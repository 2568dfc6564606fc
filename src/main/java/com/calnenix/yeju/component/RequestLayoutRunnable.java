/*
 * Requests a fresh layout pass on the owning HorizontalListView each time it runs.
 */
package com.calnenix.yeju.component;

class RequestLayoutRunnable implements Runnable {
    final HorizontalListView owner;
    RequestLayoutRunnable(HorizontalListView view) {
        owner = view;
    }
    @Override
    public void run() {
        owner.requestLayout();
    }
}
