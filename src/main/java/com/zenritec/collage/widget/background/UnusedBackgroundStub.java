/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zenritec.collage.widget.background;

class UnusedBackgroundStub {
}
