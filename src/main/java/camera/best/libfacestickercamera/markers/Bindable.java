package camera.best.libfacestickercamera.markers;

/**
 * Empty marker type of the face-sticker camera library; it has no members.
 */
public interface Bindable {
}
