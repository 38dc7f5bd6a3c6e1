package org.ixvoro.presenter;

/**
 * Binding to View Layer
 */
public interface Presentable<T> {

    /**
     * Set Presenter
     */
    void setPresenter(T presenter);

}
