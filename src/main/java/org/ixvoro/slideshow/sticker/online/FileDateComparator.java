/*
 * Orders files newest first by last-modified time.
 */
package org.ixvoro.slideshow.sticker.online;

import java.io.File;
import java.util.Comparator;

import org.ixvoro.slideshow.useless.sticker.IStickerOnline;

public class FileDateComparator implements Comparator<File>, IStickerOnline {

    @Override
    public int compare(File file1, File file2) {
        long last1 = file1.lastModified();
        long last2 = file2.lastModified();
        // Compares instead of subtracting, so a large long difference is never truncated to int;
        // e.g. last1 = 200 and last2 = 100 give -1, putting file1 first.
        int result = ((last1 < last2) ? 1 : ((last1 == last2) ? 0 : -1));
        return result;
    }

    @Override
    public void isa() {}

    @Override
    public void isb() {}

    @Override
    public void isc() {}

    @Override
    public void isoa() {}

    @Override
    public void isob() {}

    @Override
    public void isoc() {}
}
