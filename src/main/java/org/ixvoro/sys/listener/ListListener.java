package org.ixvoro.sys.listener;

/**
 * Marks the classes that build or show a list of recommended apps.
 */
public interface ListListener {
}
