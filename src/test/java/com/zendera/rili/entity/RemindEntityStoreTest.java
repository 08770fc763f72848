/*
 * Saves a RemindEntity through LitePal, then finds it with a soft-delete filter ordered by start
 * time and by its alarm id. It then sets localDelete to 1 and checks that the filter no longer
 * returns the row.
 */
package com.zendera.rili.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemindEntityStoreTest {
    /**
     * A row counts as present when localDelete is 0 or was never set. Any other value hides it.
     */
    private static final String LIVE = " localDelete = 0 or localDelete IS NULL ";

    @Test
    public void savedReminderIsFoundByItsAlarmIdUntilSoftDeleted() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
        RemindEntity remind = new RemindEntity();
        remind.setDesc("看牙");
        remind.setStartTime(1700000000000L);
        remind.save();
        // Saving assigns a positive alarm id, which the test then uses as the row key for find and
        // update.
        assertTrue(remind.getAlarmId() > 0);

        List<RemindEntity> live = LitePal.where(LIVE).order("startTime").find(RemindEntity.class);
        assertEquals(1, live.size());
        assertEquals("看牙", live.get(0).getDesc());
        assertEquals(remind.getAlarmId(), live.get(0).getAlarmId());

        RemindEntity stored = LitePal.find(RemindEntity.class, remind.getAlarmId());
        stored.setLocalDelete(1);
        // Updating by the alarm id writes the changed localDelete to that row only.
        stored.update(stored.getAlarmId());
        assertEquals(0, LitePal.where(LIVE).find(RemindEntity.class).size());
    }
}
