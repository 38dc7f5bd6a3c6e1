/*
 * Immutable pair of two strings; each starts as an empty string, and the constructor then
 * overwrites both with its arguments, null included.
 */
package org.ixvoro.slideshow.homeflow;

public class StringPair {
	private String first = "";
	private String second = "";

	public StringPair(String first, String second) {
		this.second = second;
		this.first = first;
	}

	public String getFirst() {
		return this.first;
	}

	public String getSecond() {
		return this.second;
	}
}
