/*
 * Delivers a ScanTask's result on the handler thread to the manager's listener, which is read at
 * delivery time; a null result is passed on as it is.
 */
package org.norratec.photoselectorforvideo.pick.media;

class ListenerDispatch implements Runnable {
  final ScanTask task;
  final MediaGroupIndex result;

  ListenerDispatch(ScanTask task, MediaGroupIndex result) {
    this.task = task;
    this.result = result;
  }

  @Override
  public void run() {
    ScanListener listener = task.manager.listener;
    if (listener != null) {
      listener.onIndexReady(result);
    }
  }
}
