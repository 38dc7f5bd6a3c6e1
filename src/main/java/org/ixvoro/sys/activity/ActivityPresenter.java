package org.ixvoro.sys.activity;

/**
 * Marks an object that drives a screen; a template activity may hand one out from
 * createPresenter.
 */
public interface ActivityPresenter {
}
