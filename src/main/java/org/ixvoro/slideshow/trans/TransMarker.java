/*
 * Empty package-private class with no fields or methods.
 */
package org.ixvoro.slideshow.trans;

class TransMarker {

}
