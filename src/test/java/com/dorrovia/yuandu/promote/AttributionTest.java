/*
 * Checks that an attribution result from the tracker is uploaded as a protocol 45 user-type row
 * exactly once, and that it marks the user as a promoted user on the "fb" channel. The class setup
 * writes the attribution JSON to a file named by Tracker.FILE_PROPERTY before any test's app
 * starts. The test then starts the tracker a second time and checks that the repeat shows up only
 * in protocol 41 rows.
 */
package com.dorrovia.yuandu.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrovia.yuandu.user.PromoteUserManager;
import com.evdano.games.moves.stackball.AppTestSupport;
import com.kochava.base.Tracker;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

public class AttributionTest extends AppTestSupport {
    private static final String FB_CHANNEL = "utm_source=fb&utm_medium=banner&utm_campaign=group&key_channel=camp-kochava&key_click_id=adgroup";

    @BeforeClass
    public static void attribution() throws Exception {
        // The JSON string values end up in FB_CHANNEL's query: "fb" as utm_source, "group" as
        // utm_campaign, "camp" inside key_channel and "adgroup" as key_click_id.
        setFileProperty(Tracker.FILE_PROPERTY, "{\"attribution\":\"true\",\"network_id\":\"65\",\"tracker\":\"fb\","
                + "\"campaign_name\":\"camp\",\"campaign_group_name\":\"group\",\"adgroup_name\":\"adgroup\","
                + "\"original_request\":\"{}\"}");
    }

    /**
     * Counts the rows that contain text anywhere as a substring, so an empty list gives 0.
     */
    private static int count(List<String> rows, String text) {
        int count = 0;
        for (String row : rows) {
            if (row.contains(text)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void startsAttributionThatUploadsItsUserTypeOnce() throws InterruptedException {
        await(() -> count(server.rows(45), FB_CHANNEL) == 1);
        assertEquals("fb", PromoteUserManager.getInstance().getPromoteUserChannel());
        assertTrue(PromoteUserManager.getInstance().isPromoteUser());

        // The same attribution again is sent to the free-text log, not as a second user type.
        KochavaHelper.initTracker();
        // Two matching 41 rows are expected once the tracker has been started twice; the "{}" in
        // the marker is the original_request value from the setup JSON.
        await(() -> count(server.rows(41), "ball_kochava_{}") == 2);
        // Gives background upload threads time to send a late duplicate before the count is
        // checked; the next line then runs whatever they posted to the main looper.
        Thread.sleep(500);
        await(() -> true);
        assertEquals(1, count(server.rows(45), FB_CHANNEL));
    }
}
