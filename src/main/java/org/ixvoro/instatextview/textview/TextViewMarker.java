/*
 * Empty marker interface that declares no methods, so implementing types only gain this type.
 */
package org.ixvoro.instatextview.textview;

public interface TextViewMarker {
}
