package org.ixvoro.sys.text.edit;

/**
 * Indicates, that components of {@link TextFixedView} view implement
 * it.
 */
public interface EditComponent {
}
