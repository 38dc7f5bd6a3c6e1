package org.ixvoro.sys.sticker.util;

/**
 * Output size of a sticker rendering and the size of the screen view the stickers were placed
 * on; renderings scale by output / screen.
 */
public class SizeProvider {

    /**
     * All four sizes are 0 until they are set. Before setScreenSize, the ratio of output to screen
     * has a zero divisor.
     */
    private int width;
    private int height;
    private int screenWidth;
    private int screenHeight;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenSize(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }
}
