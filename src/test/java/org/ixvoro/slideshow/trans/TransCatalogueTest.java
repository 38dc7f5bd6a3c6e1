/*
 * Checks the transition panel's group list from TransRepository against the TransManager
 * catalogue. Display names must be unique, so that findByLabel resolves each group option to
 * exactly one transition. Groups whose title is itself a catalogue name, such as the first (None)
 * group, are skipped when counting options. The option count must come to the catalogue size minus
 * two. Another test checks that a copied catalogue entry keeps its time and can be edited without
 * changing the original.
 */
package org.ixvoro.slideshow.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The transition panel's groups (two resource arrays) against the transition catalogue: every
 * label of a group must name exactly one transition, and the None and Random groups are the
 * catalogue's own entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransCatalogueTest {

    @Test
    public void everyGroupLabelNamesOneTransition() {
        Context context = RuntimeEnvironment.getApplication();
        TransManager manager = TransManager.getInstance(context);
        Set<String> labels = new HashSet<String>();
        for (int i = 0; i < manager.getCount(); i++) {
            String label = manager.getByIndex(i).getDisplayName(context);
            // labels.add returns false on a repeat, so a display name used twice fails here before
            // findByLabel could be ambiguous.
            assertTrue("label used twice: " + label, labels.add(label));
        }

        TransRes[] groups = TransRepository.getInstance(context).getAllTrans();
        assertNotNull(groups);
        // The first group shows the string of that resource and is the catalogue's trans_none
        // object itself, the same instance.
        assertEquals(context.getString(2131755717), groups[0].getDisplayName(context));
        assertSame(manager.findByName("trans_none"), groups[0]);
        int options = 0;
        for (TransRes group : groups) {
            // Every group, including None and Random, keeps its file under trans/group/.
            assertTrue(group.getFilePath().startsWith("trans/group/"));
            if (manager.findByName(group.getTitle()) != null) {
                // None and Random are catalogue entries themselves.
                continue;
            }
            for (CharSequence option : group.getOptions()) {
                // Each option label has to resolve back to a catalogue transition by its display
                // name.
                TransRes trans = manager.findByLabel(context, option.toString());
                assertNotNull("no transition for " + option, trans);
                options++;
            }
        }
        // Every transition but None and Random is in exactly one group.
        assertEquals(manager.getCount() - 2, options);
    }

    @Test
    public void randomPickedTransitionsCopyWithTheirTime() {
        TransManager manager = TransManager.getInstance(RuntimeEnvironment.getApplication());
        TransRes fence = manager.findByName("trans_fence");
        // The copy is a separate object, so setting its end scale leaves the fence's own end scale
        // at 1.0.
        TransRes copy = fence.copy();
        copy.setEndScale(1.5f);
        // A copy carries the catalogue time and is edited on its own.
        assertEquals(1000, copy.getColor());
        assertEquals(1.0f, fence.getEndScale(), 0.0001f);
        // With an end scale of 1.5, the copy reports a zoom effect.
        assertTrue(copy.hasZoomEffect());
    }

    @Test
    public void optionGroupsShowTheirTitle() {
        Context context = RuntimeEnvironment.getApplication();
        TransManager manager = TransManager.getInstance(context);
        for (TransRes group : TransRepository.getInstance(context).getAllTrans()) {
            // A group whose title is not a catalogue name is an option group, and its display name
            // falls back to the title itself.
            if (manager.findByName(group.getTitle()) == null) {
                // An option group has no title resource, so the panel shows its title.
                assertEquals(group.getTitle(), group.getDisplayName(context));
            }
        }
    }
}
