package org.ixvoro.slideshow.loader;

/**
 * Request for one tile of a picture cut into a grid: the picture is cover-scaled to width x height
 * (countX tiles of tileWidth across, countY tiles of tileHeight down) and the tile at column
 * indexX, row indexY is returned.
 */
public class TransformRequest extends BitmapRequest {

    public float tileWidth;

    public float tileHeight;

    public int countY;

    public int countX;

    public int indexY;

    public int indexX;

    public TransformRequest(float width, float height, float tileWidth, float tileHeight, int rows, int cols,
                            int rowIndex, int colIndex, String path, boolean fromAssets) {
        super(width, height, path, fromAssets);
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        // rows and cols arrive in that order but fill countY, then countX; e.g. 300 x 200 in 3
        // cols by 2 rows gives 100 x 100 tiles, and rowIndex 1, colIndex 2 is the bottom right
        // one.
        this.countY = rows;
        this.countX = cols;
        this.indexY = rowIndex;
        this.indexX = colIndex;
    }
}
