package camera.best.libfacestickercamera.markers;

/**
 * Marks a drawing that can be asked to redraw itself.
 */
public interface Refreshable {

    /** Requests a new draw of the indicator. */
    void invalidateIndicator();
}
