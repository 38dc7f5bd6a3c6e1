/*
 * A public interface that declares no methods.
 */
package org.ixvoro.instatextview.online;

public interface OnlineListener {
}
