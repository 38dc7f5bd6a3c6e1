/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package org.valvanix.libsticker.sticker2;

class EmptyStub {
}
