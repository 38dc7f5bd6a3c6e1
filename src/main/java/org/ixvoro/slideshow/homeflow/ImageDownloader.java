/*
 * Downloads a URL to a file on the calling thread and posts progress and completion events to a
 * Handler. That Handler is tied to the thread that created this object. setCacheDir creates a
 * cache directory but is not used by download.
 */
package org.ixvoro.slideshow.homeflow;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ixvoro.slideshow.useless.IHomeFlow;

public class ImageDownloader implements IHomeFlow {
	private String cacheDir;
	private ExecutorService executor = Executors.newFixedThreadPool(5);
	/**
	 * A Handler built with no arguments binds to the Looper of the constructing thread, so the
	 * downloader must be created on a thread that has a Looper, usually the main thread.
	 */
	private final Handler handler = new Handler();
	private String cachePrefix = "cache_";
	private String tag = "AsyncImageLoader";

	public void setCacheDir(String cacheDir) {
		// Paths without a trailing slash are ignored, leaving the previous directory in place.
		if (!cacheDir.endsWith("/")) {
			return;
		}

		this.cacheDir = cacheDir;

		File cacheFile = new File(cacheDir);

		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
	}

	/**
	 * 
	 * Description: 下载图片
	 * 
	 * @param url
	 *            图片地址
	 * @param path
	 *            保存地址
	 * @throws IOException
	 */
	public void download(final String url, final String path, final DefaultDownloadListener listener) throws IOException {
		// Blocks the calling thread for the whole transfer, so it must not be called on the main
		// thread.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		int contentLength = 0;
		int totalLength = 0;

		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		// Asking for identity encoding keeps the body uncompressed, so the byte count read can
		// match the reported content length.
		conn.setRequestProperty("Accept-Encoding", "identity");
		conn.setDoInput(true);

		try {
			// Only status 200 writes a file; any other status is thrown as a RuntimeException
			// whose message is the status code.
			if (conn.getResponseCode() == 200) {
				// -1 when the server gives no length, and that value is passed on in each progress
				// event.
				contentLength = conn.getContentLength();

				InputStream inputStream = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(path);
				byte[] buffer = new byte[1024 * 4];
				int length = 0;

				while ((length = inputStream.read(buffer)) != -1) {
					fos.write(buffer, 0, length);
					totalLength += length;

					// One event is posted per buffer read of up to 4096 bytes, carrying the
					// running total; a 10000-byte body gives totals of 4096, 8192 and 10000 if
					// each read fills the buffer.
					handler.post(new ProgressNotifier(this, listener, totalLength, contentLength));
				}

				handler.post(new CompleteNotifier(this, listener));

				inputStream.close();
				fos.close();
			} else {
				throw new RuntimeException(String.valueOf(conn.getResponseCode()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The exception is printed and then rethrown to the caller.
			throw e;
		}
	}

	/**
	 * 
	 * Description: 下载进度接口
	 * 
	 */
	public interface DownloadCallback {

	}

	/**
	 * 
	 * Description: 默认的下载监听
	 * 
	 */
	public static class DefaultDownloadListener implements DownloadCallback {
		public void onProgress(int progress, int all) {

		}

		public void onComplete() {
			throw null;
		}
	}

	@Override
	public void ihfa() {

	}

	@Override
	public void ihfb() {

	}

	@Override
	public void ihfc() {

	}
}
