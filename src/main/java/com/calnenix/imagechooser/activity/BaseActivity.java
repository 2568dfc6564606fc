/*
 * Common Activity base for the chooser screens; it adds no behavior.
 */
package com.calnenix.imagechooser.activity;

import android.app.Activity;

class BaseActivity extends Activity {
}
