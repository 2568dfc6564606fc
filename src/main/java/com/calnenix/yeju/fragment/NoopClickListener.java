/*
 * A click listener that keeps a ContactFragment reference, while its onClick does nothing for any
 * click.
 */
package com.calnenix.yeju.fragment;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final ContactFragment fragment;

    NoopClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
