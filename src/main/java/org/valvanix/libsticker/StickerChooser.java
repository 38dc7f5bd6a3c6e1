/*
 * Declares an empty public interface with no methods, which both chooser views implement.
 */
package org.valvanix.libsticker;

public interface StickerChooser {
}
