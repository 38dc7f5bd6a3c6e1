/*
 * Rebuilds a TextFixedView's line layout from its drawer's text. It returns early if the drawer or
 * paint is missing, places the cursor once using the view's size, then rebuilds textLines and
 * reapplies the selection end.
 */
package org.ixvoro.instatextview.edit;

class TextFixedLayoutRunnable implements Runnable {
	final TextFixedView textView;
	
	TextFixedLayoutRunnable(TextFixedView textView){
		this.textView = textView;
	}
	
	public void run() {
		if(textView.textDrawer == null || textView.textPaint == null){
			return;
		}
			
		// The sizeInitialized flag limits cursor placement to the first run that gets past the
		// null checks.
		if(!textView.sizeInitialized){
			textView.layoutHelper.placeCursor(
					textView.getWidth(), textView.getHeight());
			textView.sizeInitialized = true;
		}
		
		textView.textLines = textView.buildLines(textView.textPaint, textView.textDrawer.getText());
				
		textView.setSelection(textView.getSelectionEnd());
	}
}
