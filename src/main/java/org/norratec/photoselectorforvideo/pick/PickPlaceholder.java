/*
 * Declares an empty package-private class with no members.
 */
package org.norratec.photoselectorforvideo.pick;

class PickPlaceholder {
}
