/*
 * Empty marker interface implemented by the image loaders and the image views.
 */
package org.ixvoro.sys.onlineImage;

public interface Loadable {
}
