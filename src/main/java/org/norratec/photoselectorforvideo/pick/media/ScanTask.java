/*
 * Runs on the manager's executor thread, reads images with the manager's context, then posts the
 * result to the manager's handler.
 */
package org.norratec.photoselectorforvideo.pick.media;

class ScanTask implements Runnable {
  final MediaScanManager manager;

  ScanTask(MediaScanManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    MediaGroupIndex result = manager.reader.readImages(manager.context);
    manager.handler.post(new ListenerDispatch(this, result));
  }
}
