/*
 * Callback that receives a key code with its KeyEvent and returns a boolean result.
 */
package com.zenritec.collage.widget.collage;

import android.view.KeyEvent;

public interface KeyEventListener {

    boolean onKeyEvent(int keyCode, KeyEvent event);
}
