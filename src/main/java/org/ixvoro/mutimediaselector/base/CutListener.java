/*
 * Declares an empty interface in the base package with no methods.
 */
package org.ixvoro.mutimediaselector.base;

public interface CutListener {
}
