package org.ixvoro.instatextview.edit;

/**
 * Marker interface for text touch handlers.
 */
public interface TouchHandler {
}
