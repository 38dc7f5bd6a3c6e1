/*
 * Round-trips an edited InputRes through a Parcel and compares its fields, computed length and
 * key, then checks that the preview path and thumbnail key change with rotation and background
 * color.
 */
package org.ixvoro.videoeditor.resouce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.PointF;
import android.os.Parcel;

import org.ixvoro.slideshow.trans.TransManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An editor input travels to the export service inside the conversion parameters, so every edit
 * must survive a parcel; its length counts the transition into the next input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputResParcelTest {

    @Test
    public void editsSurviveTheParcel() {
        InputRes clip = new InputRes();
        clip.resId = "clip1";
        clip.type = 0;
        clip.fileName = "/sdcard/DCIM/clip.mp4";
        clip.offset = 8000;
        // A trim of 1500 to 6500 ms, 5000 ms long; the offset of 8000 is set apart from it and
        // must come back unchanged.
        clip.startTime2 = 1500;
        clip.endTime = 6500;
        clip.rotation2 = 270;
        clip.flipHorizontal = true;
        clip.blurSize = 7;
        clip.isTail = true;
        clip.setStartScale(1.2f);
        clip.setEndOffset(new PointF(0.25f, -0.5f));
        clip.hasAnimation = true;
        clip.mode = 2;
        clip.setTransition(TransManager.getInstance(RuntimeEnvironment.getApplication()).findByName("trans_gate_3").copy());
        // This 700 is the transition part added to the length checked below.
        clip.setTransitionIndex(700);

        Parcel parcel = Parcel.obtain();
        clip.writeToParcel(parcel, 0);
        // Reading must start at position 0; after writing, the position is at the end of the data.
        parcel.setDataPosition(0);
        InputRes back = InputRes.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(clip.fileName, back.fileName);
        assertEquals(1500, back.startTime2);
        assertEquals(6500, back.endTime);
        assertEquals(8000, back.offset);
        assertEquals(270, back.rotation2);
        assertTrue(back.flipHorizontal);
        // Flags left unset come back false alongside the set ones.
        assertFalse(back.flipVertical);
        assertEquals(7, back.blurSize);
        assertTrue(back.isTail);
        assertFalse(back.isHead);
        assertEquals(1.2f, back.startScale, 0.0001f);
        // Only the y of the end offset is compared.
        assertEquals(-0.5f, back.endOffset.y, 0.0001f);
        assertTrue(back.hasAnimation);
        assertEquals(2, back.mode);
        assertEquals("trans_gate_3", back.getTransition().getTitle());
        // The clip plays from its trim start to its trim end, then the transition.
        assertEquals(5000 + 700, back.computeLength());
        // The key built from the restored fields equals the original's.
        assertEquals(clip.getKey(), back.getKey());
    }

    @Test
    public void cacheKeysFollowTheSettingsThatChangeTheFrame() {
        // A type 1 input with only resId set is enough for a preview path.
        InputRes still = new InputRes();
        still.resId = "p1";
        still.type = 1;
        String plain = still.getPreviewPath();
        // Only the rotation differs between the two paths.
        still.rotation2 = 90;
        assertNotEquals("a turned frame gets its own key", plain, still.getPreviewPath());

        InputRes color = new InputRes();
        color.resId = "c1";
        // A type 2 input, whose thumbnail key is compared across two background colors.
        color.type = 2;
        color.backgroundColor = 0xFF112233;
        String red = color.getThumbnailKey();
        color.backgroundColor = 0xFF445566;
        assertNotEquals(red, color.getThumbnailKey());
        // getColorValue reports the current backgroundColor.
        assertEquals(0xFF445566, color.getColorValue());
    }
}
