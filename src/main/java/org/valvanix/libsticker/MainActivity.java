/*
 * Shows the b_activity_main layout on creation, then calls setupViews, whose body is empty, so no
 * views get wired here.
 */
package org.valvanix.libsticker;

import android.app.Activity;
import android.os.Bundle;

import com.baiwang.libsticker.R;

public class MainActivity extends Activity implements StickerChooser {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_activity_main);
		setupViews();
	}

	public void setupViews() {
	}
}
