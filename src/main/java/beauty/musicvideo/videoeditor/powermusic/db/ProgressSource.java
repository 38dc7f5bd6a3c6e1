/*
 * Wraps an Okio source so that each read reports the running byte total, the body's content
 * length, and whether the end has been reached to the response body's progress listener.
 */
package beauty.musicvideo.videoeditor.powermusic.db;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class ProgressSource extends ForwardingSource {
    final HttpUtils.ProgressResponseBody responseBody;
    long totalBytesRead = 0;

    ProgressSource(HttpUtils.ProgressResponseBody responseBody, Source source) {
        super(source);
        this.responseBody = responseBody;
    }

    /**
     * 重点，对read方法进行封装，在read方法调用的时候，会调用监听器来暴露进度信息
     */
    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        totalBytesRead += read != -1 ? read : 0;// read()返回已读字符数，如果读到文件结尾则返回-1，此处为回调做铺垫
        // The listener fires on every read, including the final one that returns -1.
        responseBody.progressListener.onProgress(totalBytesRead, responseBody.contentLength(), read == -1);// 回调
        return read;
    }
}
