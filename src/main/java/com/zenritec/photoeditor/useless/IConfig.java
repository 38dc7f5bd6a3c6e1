/*
 * Declares two no-argument callbacks, one for ad config loaded and one for failed.
 */
package com.zenritec.photoeditor.useless;

public interface IConfig {

    void onAdConfigLoaded() ;
    void onAdConfigFailed() ;
}
