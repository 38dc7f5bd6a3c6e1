package org.ixvoro.sys.io;

/**
 * Where a file lives: in the assets (ASSERT), or in the file system (FILE).
 */
public enum FileLocation {
    /**
     * Declaration order fixes ordinal(): ASSERT is 0, FILE is 1.
     */
    ASSERT, FILE
}
