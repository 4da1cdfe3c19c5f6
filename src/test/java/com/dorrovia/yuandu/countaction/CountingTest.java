/*
 * Tests for operation counting, windowed counters and the solved-expression store. Counting
 * operations go through CountActionManage into a per-day database. The schedule service, started
 * here by hand, uploads them as rows in server table 101. A later per-minute upload must not send
 * the same rows again.
 */
package com.dorrovia.yuandu.countaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorrovia.yuandu.config.SystemConfig;
import com.dorrovia.yuandu.model.LangOffiline;
import com.dorrovia.yuandu.utils.DBManager;
import com.evdano.games.moves.stackball.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CountingTest extends AppTestSupport {

    /**
     * Counts the rows in table 101 that contain the text, so duplicate uploads show up as counts
     * above 1.
     */
    private static int received(String text) {
        int count = 0;
        for (String row : server.rows(101)) {
            if (row.contains(text)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void countedOperationsUploadOnceAsOperationRecords() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The day count needs the server time that the start fetches.
        await(() -> SystemConfig.getInstance().getWebInitTime() > 0);
        CountActionManage manage = CountActionManage.getInstance();
        manage.insertOrUpdate("setting", CountActionManage.OperationCode.setting_fb, true);
        // The second call for the same name and code merges into one record, uploaded with a count
        // of 2.
        manage.insertOrUpdate("setting", CountActionManage.OperationCode.setting_fb, true);
        manage.insertOrUpdate("open", CountActionManage.OperationCode.oncreate, true);
        for (String ad : new String[]{"a1", "a2", "a3", "a4", "a5"}) {
            manage.insertOrUpdateAdAction(ad, CountActionManage.Adtype.Fb);
        }

        Intent started = null;
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            // The loop keeps the last matching intent, so the service runs with the most recent
            // start request.
            if (intent.getComponent().getClassName().equals(CountActionScheduleService.class.getName())) {
                started = intent;
            }
        }
        Robolectric.buildService(CountActionScheduleService.class, started).create().startCommand(0, 1);
        await(() -> received("||setting||setting_fb||2||0||") == 1);
        // The open/oncreate operation is expected to produce no row at all.
        assertEquals(0, received("||open||oncreate||"));
        // Five ads in a day count as a visit.
        boolean visited = false;
        for (CountActionBean bean : CountActionDBHelper.getInstance(app).getActionByDay(0)) {
            // Function id 3 marks the visit record that the five ad actions above produce.
            visited |= bean.getOperationCode().equals("visit_fb") && bean.getFunctionId() == 3;
        }
        assertTrue(visited);

        manage.uploadStatByPerMin();
        // The sleep plus an empty wait lets background work finish and the main looper drain
        // before counting.
        Thread.sleep(500);
        await(() -> true);
        assertEquals(1, received("||setting_fb||"));
    }

    @Test
    public void windowedCountersCountFromTheirStart() {
        CountActionTimesHelper.getInstance();
        CountActionTimesHelper.init();
        // Counter 4 starts from zero after init, then counts each addCount call.
        assertEquals(0, CountActionTimesHelper.getCount(4));
        CountActionTimesHelper.addCount(4);
        CountActionTimesHelper.addCount(4);
        assertEquals(2, CountActionTimesHelper.getCount(4));
    }

    @Test
    public void expressionsAreKeptByTheirText() {
        DBManager.addSolveData(1000L, "6*7", "42", 1);
        DBManager.addSolveData(2000L, "1+1", "2", 0);
        assertEquals("42", DBManager.getSolveDataById("6*7").getResult());
        // "6*7", stored with the smaller first argument, is expected first in the list.
        assertEquals(2, DBManager.getAllSolveData().size());
        assertEquals("6*7", DBManager.getAllSolveData().get(0).getExpr());
        assertNull(DBManager.getSolveDataByDel("1+1"));

        LangOffiline solved = DBManager.getSolveDataById("6*7");
        DBManager.delSolveData(solved);
        assertNull(DBManager.getSolveDataById("6*7"));
    }
}
