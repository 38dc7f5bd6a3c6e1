/*
 * Empty marker interface with no members, implemented by both sticker adapters.
 */
package org.ixvoro.sys.panel.data;

public interface StickerSource {}
