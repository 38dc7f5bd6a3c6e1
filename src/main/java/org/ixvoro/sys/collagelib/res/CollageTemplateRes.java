/*
 * Holds one collage template's settings and builds its cell layouts lazily. getLayouts returns
 * layouts set from outside, or on its first call parses the info file from the app assets with a
 * pull parser and caches the list. Each layout start tag begins a new point list, each point
 * inside it becomes a LibCollagePoint, and the layout end tag turns the collected points into a
 * CollageLayout using the frame widths current at that moment.
 */
package org.ixvoro.sys.collagelib.res;

import android.content.Context;
import android.graphics.Point;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.collagelib.rescollage.CollageLayout;
import org.ixvoro.sys.collagelib.rescollage.LibCollagePoint;
import org.ixvoro.sys.io.FileLocation;
import org.ixvoro.sys.resource.WBImageRes;
import org.xmlpull.v1.XmlPullParser;

/**
 * A collage template: its cell layouts on the 3060-unit square, the frame widths and corner
 * radius it starts with, and its icon. Templates from a folder read their layouts from
 * infoFileName the first time they are asked for them; such a file looks like
 * <pre>
 * &lt;template&gt;
 *   &lt;layout mask="optional mask image under collagetemplate/"&gt;
 *     &lt;point x="0" y="0" anchorX="0" anchorY="0" flag="0" edge="0"/&gt; ...
 *   &lt;/layout&gt; ...
 * &lt;/template&gt;
 * </pre>
 */
public class CollageTemplateRes extends WBImageRes {
    /**
     * Null until set or first read; after that getLayouts returns the same list, so later changes
     * to the info file name or frame widths do not rebuild it.
     */
    private List<CollageLayout> layouts;
    private int roundRadius = 0;
    private int frameWidth = 0;
    private int outerFrameWidth = 0;
    private int innerFrameWidth = 0;
    private String templateDir;
    private int photoCount = 0;
    private String infoFileName;
    /**
     * readLayouts reads only ASSERT; any other location yields an empty list.
     */
    private FileLocation infoLocation = FileLocation.ASSERT;

    public void setLayouts(List<CollageLayout> layouts) {
        this.layouts = layouts;
    }

    /**
     * Layouts of a folder template are read once from its info file; a file that cannot be read
     * gives an empty list.
     */
    public List<CollageLayout> getLayouts() {
        if (layouts == null) {
            // With no info file name the template gets an empty list, which is cached just like a
            // parsed one.
            layouts = infoFileName != null ? readLayouts() : new ArrayList<CollageLayout>();
        }
        return layouts;
    }

    private List<CollageLayout> readLayouts() {
        List<CollageLayout> list = new ArrayList<CollageLayout>();
        Context context = getContext();
        // A missing context or a non-asset location returns the empty list without opening
        // anything.
        if (context == null || infoLocation != FileLocation.ASSERT) {
            return list;
        }
        // try-with-resources closes the asset stream even when parsing throws.
        try (InputStream in = context.getAssets().open(infoFileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            List<LibCollagePoint> points = null;
            String mask = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // A new layout start tag replaces any points from an unclosed earlier layout,
                    // so only layouts closed by an end tag are kept.
                    if ("layout".equals(parser.getName())) {
                        points = new ArrayList<LibCollagePoint>();
                        mask = parser.getAttributeValue(null, "mask");
                    } else if ("point".equals(parser.getName()) && points != null) {
                        LibCollagePoint point = new LibCollagePoint();
                        point.setPoint(new Point(intAttr(parser, "x"), intAttr(parser, "y")));
                        point.setAnchorX(intAttr(parser, "anchorX"));
                        point.setAnchorY(intAttr(parser, "anchorY"));
                        point.setFlag(intAttr(parser, "flag"));
                        point.setSharedEdgeId(intAttr(parser, "edge"));
                        points.add(point);
                    }
                } else if (event == XmlPullParser.END_TAG && "layout".equals(parser.getName()) && points != null) {
                    // The frame widths are read when parsing happens, so set them before the first
                    // getLayouts call; the constant 10 is passed through as it stands.
                    CollageLayout layout = new CollageLayout(points, 10, outerFrameWidth, frameWidth, mask, context);
                    list.add(layout);
                    // Clearing points makes a stray end tag, or points after it, be ignored until
                    // the next layout start tag.
                    points = null;
                }
            }
        } catch (Exception e) {
            // An error keeps the layouts completed before it, so a bad file can yield a partial
            // list.
            e.printStackTrace();
        }
        return list;
    }

    private static int intAttr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        // A missing or empty attribute reads as 0, and spaces around a number are trimmed, so "
        // 1530 " gives 1530; a non-number throws and ends the parse through readLayouts' catch.
        return value == null || value.length() == 0 ? 0 : Integer.parseInt(value.trim());
    }

    public int getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public int getOuterFrameWidth() {
        return outerFrameWidth;
    }

    public void setOuterFrameWidth(int outerFrameWidth) {
        this.outerFrameWidth = outerFrameWidth;
    }

    public int getInnerFrameWidth() {
        return innerFrameWidth;
    }

    public void setInnerFrameWidth(int innerFrameWidth) {
        this.innerFrameWidth = innerFrameWidth;
    }

    public String getTemplateDir() {
        return templateDir;
    }

    public void setTemplateDir(String templateDir) {
        this.templateDir = templateDir;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public String getInfoFileName() {
        return infoFileName;
    }

    public void setInfoFileName(String infoFileName) {
        this.infoFileName = infoFileName;
    }

    public FileLocation getInfoLocation() {
        return infoLocation;
    }

    public void setInfoLocation(FileLocation infoLocation) {
        this.infoLocation = infoLocation;
    }
}
