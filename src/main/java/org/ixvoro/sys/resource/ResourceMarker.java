package org.ixvoro.sys.resource;

/**
 * the marker interface of resources.
 */
public interface ResourceMarker {

}
