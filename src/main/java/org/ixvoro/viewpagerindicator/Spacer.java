/*
 * Declares an empty package-private class with no fields or methods.
 */
package org.ixvoro.viewpagerindicator;

class Spacer {
}
