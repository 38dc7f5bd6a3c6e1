package org.ixvoro.instatextview.edit;

/**
 * Implements TouchHandler and keeps the TextFixedView3 given at construction.
 */
public class TextFixedViewHolder implements TouchHandler {

	private TextFixedView3 textView;
	
	
	
	public TextFixedViewHolder(TextFixedView3 textView){
		this.textView = textView;
	}
	
}
