/*
 * A Dialog that uses the WinDialog style and the loading layout, with the message view looked up
 * from android.R.id.message.
 */
package com.calnenix.yeju.util;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.calnenix.yeju.R;

public class LoadingDialog extends Dialog {
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.WinDialog);
        setContentView(R.layout.view_dialog_loading);
        messageView = (TextView) findViewById(android.R.id.message);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down touches return false without reaching Dialog.onTouchEvent, which is where a touch
        // outside the window would cancel the dialog; other actions keep the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
