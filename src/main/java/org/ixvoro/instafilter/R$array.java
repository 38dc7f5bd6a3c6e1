/*
 * Holds two fixed int identifiers for array resources; the private constructor prevents instances.
 */
package org.ixvoro.instafilter;

public final class R$array {
    public static final int entries_list_preference = 2130903055;
    public static final int entriesvalue_list_preference = 2130903056;

    private R$array() {
        super();
    }
}
