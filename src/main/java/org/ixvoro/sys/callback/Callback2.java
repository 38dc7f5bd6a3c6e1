/*
 * Empty marker interface with no methods, so implementing it adds no behaviour.
 */
package org.ixvoro.sys.callback;

public interface Callback2 {
}
