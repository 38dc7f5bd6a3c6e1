/*
 * Runs on the scanner's handler thread and passes the scan result, possibly null, to the scanner's
 * listener if one is set.
 */
package org.norratec.photoselectorforvideo.pick.media;

class ScanResultNotifier implements Runnable {
  final AsyncMediaScanner scanner;
  final MediaGroupIndex result;

  ScanResultNotifier(AsyncMediaScanner scanner, MediaGroupIndex result) {
    this.scanner = scanner;
    this.result = result;
  }

  @Override
  public void run() {
    if (scanner.listener != null) {
      scanner.listener.onIndexReady(result);
    }
  }
}
