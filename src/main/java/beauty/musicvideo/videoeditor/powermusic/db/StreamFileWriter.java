package beauty.musicvideo.videoeditor.powermusic.db;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Appends a stream to the end of a file, for example to resume a partial download.
 */
public class StreamFileWriter {
    public static void writeStream(InputStream is, File file, long length) {
        FileChannel channel = null;
        byte[] buff = new byte[1024 * 2];
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file.getAbsolutePath(), "rwd");
            // 获取文件的通道
            channel = raf.getChannel();
            // 设置写入的偏移
            raf.seek(file.length());
            // Maps the region starting at the current file length for length bytes, and the loop
            // mirrors each write into it; a stream longer than length overflows the buffer and
            // lands in the generic catch. Mapping grows the file, so the offset is set before.
            MappedByteBuffer bbf = channel.map(FileChannel.MapMode.READ_WRITE, file.length(), length);
            int n = 0;
            while ((n = is.read(buff)) != -1) {
                raf.write(buff, 0, n);
                bbf.put(buff, 0, n);
            }
        } catch (IOException e) {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (null != channel) {
                try {
                    channel.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (null != raf) {
                try {
                    raf.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != raf) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
