/*
 * Declares no methods, so implementing it requires nothing.
 */
package org.norratec.photoselectorforvideo.base;

public interface ActionListener {

}
