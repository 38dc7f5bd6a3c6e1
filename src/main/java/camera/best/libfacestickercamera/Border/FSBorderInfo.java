package camera.best.libfacestickercamera.Border;

/**
 * The frame the photos of one capture go into: its layout type, the border id that picks the
 * frame pictures and cell layout, how many photos it takes, and the size it is laid out for.
 */
public class FSBorderInfo {

    /**
     * Frame layouts with their border id and photo count; a square and a rectangle frame of the same
     * layout share the id, the frame shape tells them apart.
     */
    public enum BorderType {
        ONE_SINGLE_RECTANGLE(1, 1),
        THREE_LEFT_SQUARE(6, 3),
        THREE_TOP_SQUARE(7, 3),
        FOUR_RIGHTTOP_SMALL_SQUARE(10, 4),
        THREE_LEFTTBOTTOM_SMALL_SQUARE(11, 3),
        TWO_BOTTOM_SMALL_SQUARE(12, 2),
        THREE_LEFT_RECTANGLE(6, 3),
        THREE_TOP_RECTANGLE(7, 3),
        FOUR_RIGHTTOP_SMALL_RECTANGLE(10, 4),
        THREE_LEFTTBOTTOM_SMALL_RECTANGLE(11, 3),
        TWO_BOTTOM_SMALL_RECTANGLE(12, 2);

        /**
         * borderId is not unique: each square layout shares its id with the matching rectangle,
         * for example 6 for both THREE_LEFT types. Anything keyed by the id alone cannot tell the
         * two shapes apart.
         */
        final int borderId;
        final int photoCount;

        BorderType(int borderId, int photoCount) {
            this.borderId = borderId;
            this.photoCount = photoCount;
        }
    }

    private int width;
    private int height;
    private BorderType borderType = BorderType.ONE_SINGLE_RECTANGLE;

    /**
     * type is stored unchecked. A null type makes getBorderId and getPhotoCount throw
     * NullPointerException.
     */
    public void setup(int width, int height, BorderType type) {
        this.width = width;
        this.height = height;
        this.borderType = type;
    }

    public int getBorderId() {
        return borderType.borderId;
    }

    public int getPhotoCount() {
        return borderType.photoCount;
    }
}
