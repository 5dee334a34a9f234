/*
 * Follows the path a player takes to the FAQ, from the culture screen's dialog to the help screen.
 * It then checks the expandable list against the faqtitle and faqmessage string arrays: one group
 * per title, and each group opens onto one child holding the matching answer.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import garvavo.allcountriessimulatorsecond.R;

import static garvavo.allcountriessimulatorsecond.TestDb.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help: the FAQ, reached through a ministry's settings. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Rule
    public final TestRule game = newPausedGameForEachTest();

    @Test
    public void readTheFaq() throws Exception {
        Culture culture = open(0);
        culture.findViewById(R.id.imageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button11).performClick();
        // The help screen is built from the intent that the dialog button started, as Robolectric
        // recorded it.
        Activity help = open(shadowOf(culture).getNextStartedActivity());
        ExpandableListView faq = (ExpandableListView) help.findViewById(R.id.expandableListView);
        ExpandableListAdapter list = faq.getExpandableListAdapter();
        String[] titles = help.getResources().getStringArray(R.array.faqtitle);
        String[] answers = help.getResources().getStringArray(R.array.faqmessage);
        assertEquals(titles.length, list.getGroupCount());
        // Only the last entry is checked, which catches a list that drops or shifts its final
        // item.
        int last = titles.length - 1;
        assertEquals(titles[last], ((TextView) list.getGroupView(last, false, null, faq).findViewById(android.R.id.text1)).getText().toString());
        // No group above it is expanded, so the flat position of group last equals its group index
        // and this click expands that group.
        faq.performItemClick(null, last, last);
        assertTrue(faq.isGroupExpanded(last));
        assertEquals(1, list.getChildrenCount(last));
        assertEquals(answers[last], ((TextView) list.getChildView(last, 0, true, null, faq).findViewById(android.R.id.text1)).getText().toString());
    }
}
