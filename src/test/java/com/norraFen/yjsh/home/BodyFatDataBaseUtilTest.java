/*
 * Checks the local body-fat store that the home screen reads, using each person's uid to keep
 * their rows apart. Rows are written through a shared helper that gives each one a known id and
 * detail text. The tests then read the newest row, the newest two, the newest seven and pages of
 * fifteen, all expected newest first. The last test shows that a second save for the same person
 * and date replaces the first row.
 */
package com.norraFen.yjsh.home;

import com.norraFen.yjsh.database.bodyFat.BodyFatDataBaseUtil;
import com.norraFen.yjsh.database.bodyFat.BodyFatEntity;
import com.norraFen.yjsh.testsupport.HomeAppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class BodyFatDataBaseUtilTest extends HomeAppTest {

    /**
     * The tests count exact rows and expect none for u1 at the start, so each test needs an empty
     * store when it begins.
     */
    private static final BodyFatDataBaseUtil DB = BodyFatDataBaseUtil.getInstance();

    /**
     * Writes one row per date, with bodyfatId set to uid-date and detail "first", so the
     * replacement test can tell which save survived.
     */
    private static void save(String argUid, long... argDates) {
        for (long date : argDates) {
            BodyFatEntity entity = new BodyFatEntity();
            entity.setUid(argUid);
            entity.setDate(date);
            entity.setBodyfatId(argUid + "-" + date);
            entity.setDetailData("first");
            DB.save(entity);
        }
    }

    private static List<Long> dates(List<BodyFatEntity> argList) {
        List<Long> dates = new ArrayList<>();
        for (BodyFatEntity entity : argList) {
            dates.add(entity.getDate());
        }
        return dates;
    }

    @Test
    public void latestAndLatestTwoGoByDateForTheOnePerson() {
        // With no rows, both lookups return null rather than an empty list.
        assertNull(DB.getTheLastData("u1"));
        assertNull(DB.getTheLastTwoData("u1"));
        save("u1", 300);
        assertEquals(Arrays.asList(300L), dates(DB.getTheLastTwoData("u1")));
        // The older dates are saved after 300, so the order checked below comes from the date and
        // not from insert order; u2's row checks that lookups filter by uid.
        save("u1", 100, 200);
        save("u2", 900);

        assertEquals(300, DB.getTheLastData("u1").getDate());
        assertEquals(Arrays.asList(300L, 200L), dates(DB.getTheLastTwoData("u1")));
        assertEquals(Arrays.asList(900L), dates(DB.getTheLastTwoData("u2")));
    }

    @Test
    public void lastSevenAndPagesAreNewestFirst() {
        for (long date = 1; date <= 20; date++) {
            save("u1", date);
        }
        save("u2", 50);

        assertEquals(Arrays.asList(20L, 19L, 18L, 17L, 16L, 15L, 14L), dates(DB.getLastNear7Data("u1")));
        // Pages hold 15 rows: page 1 is dates 20 down to 6, page 2 is the remaining 5 to 1, and
        // page 3 is empty.
        List<Long> page1 = dates(DB.queryBodyFatData("u1", 1));
        assertEquals(15, page1.size());
        assertEquals(20L, (long) page1.get(0));
        assertEquals(6L, (long) page1.get(14));
        assertEquals(Arrays.asList(5L, 4L, 3L, 2L, 1L), dates(DB.queryBodyFatData("u1", 2)));
        assertEquals(0, DB.queryBodyFatData("u1", 3).size());
    }

    @Test
    public void savingAgainReplacesThePersonsRecordOfThatDate() {
        save("u1", 100);
        BodyFatEntity again = new BodyFatEntity();
        again.setUid("u1");
        again.setDate(100);
        again.setDetailData("second");
        // This entity has no bodyfatId, yet it still replaces the row for u1 and date 100, which
        // leaves one row whose dataId is built as uid_date, here u1_100.
        DB.save(again);

        List<BodyFatEntity> rows = DB.queryBodyFatData("u1", 1);
        assertEquals(1, rows.size());
        assertEquals("second", rows.get(0).getDetailData());
        assertEquals("u1_100", rows.get(0).getDataId());
    }
}
