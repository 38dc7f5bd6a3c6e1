/*
 * Declares a package-private class with no members, usable only inside this package.
 */
package org.ixvoro.slideshow.content;

class EmptyContent {
}
