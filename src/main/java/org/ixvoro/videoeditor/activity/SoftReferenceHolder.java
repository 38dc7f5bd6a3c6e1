/*
 * Holds an object through a soft reference, so getReference returns null once the garbage
 * collector has cleared it.
 */
package org.ixvoro.videoeditor.activity;

import java.lang.ref.SoftReference;

public class SoftReferenceHolder<T> {

	 SoftReference<T> reference;
	
	public SoftReferenceHolder(T handler) {
		reference = new SoftReference<T>(handler);
	}
	
	public T getReference() {
		return reference == null ? null : reference.get();
	}
}
