/*
 * Declares three no-argument callbacks for video edit start, end and error.
 */
package com.zenritec.photoeditor.useless;

public interface IVideoEidtor {
    void onVideoEditStart();
    void onVideoEditEnd();
    void onVideoEditError();
}
