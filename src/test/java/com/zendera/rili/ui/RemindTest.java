package com.zendera.rili.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.widget.sliderecycle.SlidingButtonView;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.EventManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.Tables;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import backend.State;
import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class RemindTest {
    static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view that a tap on this shown text reaches: its nearest clickable ancestor. */
    static View tapTarget(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = tapTarget(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    static boolean shows(Notification n, String text) {
        return (shadowOf(n).getContentText() + " " + shadowOf(n).getContentTitle()).contains(text);
    }

    /** Runs the main looper, moving its clock on (the lists are filled a little later), until text shows. */
    static void awaitShown(android.app.Activity a, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !shows(a.getWindow().getDecorView(), text); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertTrue(text, shows(a.getWindow().getDecorView(), text));
    }

    /** As after the user agreed to the privacy terms on the splash screen. */
    @Before
    public void agreed() {
        LitePal.initialize(ZendeRaApplication.getInstance()); // as onPrivacyAgree does
        UserInfoManager.getInstance().setUserInfo(null); // no one logged in yet: an earlier test's login would send deletes to the server
    }

    /** A schedule saved on the add screen is read back by a new list screen. */
    @Test
    public void addedScheduleIsListedAfterRecreate() throws InterruptedException {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), RemindAddActivity.class).putExtra("type", 1)
                .putExtra("year", java.time.Year.now().getValue() + 1).putExtra("month", 6).putExtra("day", 15);
        RemindAddActivity adder = Robolectric.buildActivity(RemindAddActivity.class, add).setup().get();
        ((EditText) adder.findViewById(R.id.edit_schedule_name_edit_view)).setText("看牙");
        adder.findViewById(R.id.title_save).performClick();
        assertTrue(adder.isFinishing());

        RemindAllActivity list = Robolectric.buildActivity(RemindAllActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        awaitShown(list, "看牙");
    }

    /** The alarm the save armed reaches NotifyReceiver, which posts the reminder; a tap opens its detail. */
    @Test
    public void armedAlarmPostsTheReminder() throws Exception {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), RemindAddActivity.class).putExtra("type", 1)
                .putExtra("year", java.time.Year.now().getValue() + 1).putExtra("month", 6).putExtra("day", 15);
        RemindAddActivity adder = Robolectric.buildActivity(RemindAddActivity.class, add).setup().get();
        ((EditText) adder.findViewById(R.id.edit_schedule_name_edit_view)).setText("看牙");
        adder.findViewById(R.id.title_save).performClick();
        AlarmManager am = (AlarmManager) adder.getSystemService(Context.ALARM_SERVICE);
        shadowOf(am).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) adder.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(shadowOf(n).getContentText() + " " + shadowOf(n).getContentTitle(), shows(n, "看牙"));
        ZendeRaApplication.getInstance().registerNotify(); // as the app's init does: the receiver of the tap
        n.contentIntent.send(); // tapping it opens the reminder's detail
        shadowOf(Looper.getMainLooper()).idle();
        EventDetailActivity detail = TestSupport.follow();
        assertTrue(shows(detail.getWindow().getDecorView(), "看牙"));
    }

    /** Sharing a schedule hands the listener a picture of its share card. */
    @Test
    public void scheduleShareHandsOverAPicture() {
        RemindTempEntity entity = new RemindTempEntity(System.currentTimeMillis() + 86400000L);
        entity.setFlag(1);
        entity.setName("看牙");
        android.graphics.Bitmap[] got = new android.graphics.Bitmap[1];
        EventManager.getInstance().getEventShareBitmap(RuntimeEnvironment.getApplication(), entity, b -> got[0] = b);
        ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
        assertTrue(got[0] != null && got[0].getWidth() > 0 && got[0].getHeight() > 0);
    }

    private static void saved(String name, long start) {
        RemindEntity remind = new RemindEntity();
        remind.setFlag(1);
        remind.setType("0");
        remind.setName(name);
        remind.setDesc("");
        remind.setStartTime(start);
        remind.save();
    }

    /** The reminders screen lists a coming schedule; the history screen lists a past one. */
    @Test
    public void remindersAndHistoryList() throws Exception {
        saved("看牙", System.currentTimeMillis() + 3 * 86400000L);
        saved("体检", System.currentTimeMillis() - 3 * 86400000L);
        RemindNewActivity main = Robolectric.buildActivity(RemindNewActivity.class).setup().get();
        awaitShown(main, "看牙");
        RemindHistoryActivity history = Robolectric.buildActivity(RemindHistoryActivity.class).setup().get();
        awaitShown(history, "体检");
    }

    /** Rebuilt, as on a configuration change, the reminders screen holds one page of reminders, not two. */
    @Test
    public void remindersScreenKeepsOnePageAfterARecreate() {
        ActivityController<RemindNewActivity> main = Robolectric.buildActivity(RemindNewActivity.class).setup();
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.get().getSupportFragmentManager().getFragments().size());
    }

    /** Closed before its count of unsent reminders comes back, the reminders screen shows no login dialog. */
    @Test
    public void closedRemindersScreenShowsNoLoginDialog() throws Exception {
        saved("看牙", System.currentTimeMillis() + 3 * 86400000L);
        synchronized (Tables.class) { // storage answers slowly: the count comes back after the user left
            ActivityController<RemindNewActivity> main = Robolectric.buildActivity(RemindNewActivity.class).setup();
            main.get().finish();
            main.pause().stop().destroy();
        }
        for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The reminders screen hands its history over oldest first: a reminder from earlier today, below an older one, reads 今天. */
    @Test
    public void historyLabelsTodaysReminderBelowAnOlderOne() throws Exception {
        ArrayList<RemindEntity> history = new ArrayList<>();
        for (long start : new long[]{System.currentTimeMillis() - 3 * 86400000L, LocalDate.now().toDateTimeAtStartOfDay().getMillis()}) {
            RemindEntity remind = new RemindEntity();
            remind.setFlag(1);
            remind.setName("看牙");
            remind.setStartTime(start);
            history.add(remind);
        }
        awaitShown(TestSupport.follow(new Intent(RuntimeEnvironment.getApplication(), RemindHistoryActivity.class).putExtra("history", history)), "今天");
    }

    /** The full list of schedules counts the days to a coming one. */
    @Test
    public void fullListCountsTheDaysAhead() throws Exception {
        saved("看牙", System.currentTimeMillis() + 3 * 86400000L);
        RemindAllActivity all = Robolectric.buildActivity(RemindAllActivity.class).setup().get();
        awaitShown(all, "3天后");
    }

    /** Rebuilt with its pages, as on a rotation, the full list still shows its schedules. */
    @Test
    public void fullListShowsItsSchedulesAfterARotation() throws Exception {
        saved("看牙", System.currentTimeMillis() + 3 * 86400000L);
        ActivityController<RemindAllActivity> all = Robolectric.buildActivity(RemindAllActivity.class).setup();
        awaitShown(all.get(), "看牙");
        all.recreate();
        awaitShown(all.get(), "看牙");
    }

    /** While logged in, a saved schedule is uploaded and keeps the server's id; deleted, it goes once the server confirms. */
    @Test
    public void savedScheduleIsUploadedAndDeletedWhenLoggedIn() throws Exception {
        TestSupport.useBackend();
        List<Object> got = new ArrayList<>();
        Ku6NetWorkCallBack collect = new Ku6NetWorkCallBack<BaseEntity<Object>>() {
            @Override
            public void onSucess(Call<BaseEntity<Object>> call, BaseEntity<Object> data) {
                got.add(data.getData());
            }

            @Override
            public void onFail(Call call, Object o) {
            }
        };
        ConsultationManager.sendSMS("13800138000", "1", collect); // as the phone login screen does
        TestSupport.await(() -> got.size() == 1);
        ConsultationManager.loginPhone("13800138000", State.smsCode("13800138000"), collect);
        TestSupport.await(() -> got.size() == 2);
        UserInfoManager.getInstance().setUserInfo((UserInfoEntity) got.get(1));
        Intent add = new Intent(RuntimeEnvironment.getApplication(), RemindAddActivity.class).putExtra("type", 1)
                .putExtra("year", java.time.Year.now().getValue() + 1).putExtra("month", 6).putExtra("day", 15);
        RemindAddActivity adder = Robolectric.buildActivity(RemindAddActivity.class, add).setup().get();
        ((EditText) adder.findViewById(R.id.edit_schedule_name_edit_view)).setText("看牙");
        adder.findViewById(R.id.title_save).performClick();
        TestSupport.await(() -> LitePal.findAll(RemindEntity.class).get(0).getServerId() != null);
        RemindAllActivity list = Robolectric.buildActivity(RemindAllActivity.class, new Intent().putExtra("type", 1)).setup().get();
        awaitShown(list, "看牙");
        slideDelete(tapTarget(list.getWindow().getDecorView(), "看牙"));
        TestSupport.await(() -> LitePal.findAll(RemindEntity.class).isEmpty());
    }

    /** Each reminder card offers its own kind; a tapped row opens the reminder, whose edit button opens the form. */
    @Test
    public void reminderRowOpensItsDetailForEditing() throws Exception {
        saved("看牙", System.currentTimeMillis() + 3 * 86400000L);
        RemindNewActivity main = Robolectric.buildActivity(RemindNewActivity.class).setup().get();
        awaitShown(main, "看牙");
        assertTrue(shows(main.getWindow().getDecorView(), "新建生日"));
        assertTrue(shows(main.getWindow().getDecorView(), "新建纪念日"));
        tapTarget(main.getWindow().getDecorView(), "看牙").performClick();
        EventDetailActivity detail = TestSupport.follow();
        assertTrue(shows(detail.getWindow().getDecorView(), "看牙"));
        detail.findViewById(R.id.event_edit).performClick();
        RemindDetailActivity edit = TestSupport.follow();
        assertTrue(shows(edit.getWindow().getDecorView(), "编辑日程"));
        assertTrue(((EditText) edit.findViewById(R.id.edit_event_info_name_normal_edit_view)).getText().toString().equals("看牙"));
    }

    /** In the full list a tapped row opens the reminder, and the row's slide menu deletes it. */
    @Test
    public void fullListRowOpensAndItsSlideMenuDeletes() throws Exception {
        saved("看牙", System.currentTimeMillis() + 3 * 86400000L);
        RemindAllActivity list = Robolectric.buildActivity(RemindAllActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        awaitShown(list, "看牙");
        View row = tapTarget(list.getWindow().getDecorView(), "看牙");
        row.performClick();
        EventDetailActivity detail = TestSupport.follow();
        assertTrue(shows(detail.getWindow().getDecorView(), "看牙"));
        slideDelete(row);
        assertTrue(LitePal.findAll(RemindEntity.class).isEmpty());
        for (int i = 0; i < 100 && shows(list.getWindow().getDecorView(), "看牙"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertTrue(!shows(list.getWindow().getDecorView(), "看牙"));
    }

    /** Opens the slide menu of the list row that holds this view, as a swipe to the left does, and deletes it with 删除 and the dialog's confirm. */
    private static void slideDelete(View row) throws InterruptedException {
        View slide = row;
        while (!(slide instanceof SlidingButtonView)) {
            slide = (View) slide.getParent();
        }
        ((SlidingButtonView) slide).openMenu();
        Thread.sleep(600); // a user's second tap: the app drops one within 500 ms
        slide.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
    }

    /** On 31 January a monthly schedule on the 30th and a yearly one on 29 February are listed on both reminder screens. */
    @Test
    public void monthEndRepeatsAreListed() throws Exception {
        org.joda.time.DateTimeUtils.setCurrentMillisFixed(new DateTime(2027, 1, 31, 10, 0).getMillis());
        try {
            saved("交房租", new DateTime(2026, 12, 30, 9, 0).getMillis());
            saved("闰日", new DateTime(2024, 2, 29, 9, 0).getMillis());
            for (RemindEntity remind : LitePal.findAll(RemindEntity.class)) {
                remind.setRepeatType(remind.getName().equals("闰日") ? 365 : 30);
                remind.save();
            }
            RemindAllActivity all = Robolectric.buildActivity(RemindAllActivity.class, new Intent().putExtra("type", 1)).setup().get();
            awaitShown(all, "交房租");
            awaitShown(all, "闰日");
            RemindNewActivity main = Robolectric.buildActivity(RemindNewActivity.class).setup().get();
            awaitShown(main, "交房租");
            awaitShown(main, "闰日");
        } finally {
            org.joda.time.DateTimeUtils.setCurrentMillisSystem();
        }
    }

    /** Saves a reminder of this kind (1 schedule, 2 birthday, 3 anniversary) on this date from the add screen. */
    private static void add(int type, int year, int month, int day, int nameField, String name) {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), RemindAddActivity.class).putExtra("type", type)
                .putExtra("year", year).putExtra("month", month).putExtra("day", day);
        RemindAddActivity adder = Robolectric.buildActivity(RemindAddActivity.class, add).setup().get();
        ((EditText) adder.findViewById(nameField)).setText(name);
        adder.findViewById(R.id.title_save).performClick();
    }

    /** A schedule swiped away from the full list takes its alarm with it; another schedule keeps its own. */
    @Test
    public void deletedScheduleLeavesNoAlarm() throws Exception {
        int year = java.time.Year.now().getValue() + 1;
        add(1, year, 6, 15, R.id.edit_schedule_name_edit_view, "开会");
        add(1, year, 6, 16, R.id.edit_schedule_name_edit_view, "看牙");
        RemindAllActivity list = Robolectric.buildActivity(RemindAllActivity.class, new Intent().putExtra("type", 1)).setup().get();
        awaitShown(list, "开会");
        slideDelete(tapTarget(list.getWindow().getDecorView(), "开会"));
        AlarmManager am = (AlarmManager) list.getSystemService(Context.ALARM_SERVICE);
        List<String> armed = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            armed.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("desc"));
        }
        assertEquals(Arrays.asList("看牙"), armed);
    }

    /** A schedule's alarm switched off on its detail page no longer fires; switched on again it is armed again. */
    @Test
    public void detailSwitchOffCancelsTheAlarmAndOnArmsIt() throws Exception {
        add(1, java.time.Year.now().getValue() + 1, 6, 15, R.id.edit_schedule_name_edit_view, "看牙");
        RemindAllActivity list = Robolectric.buildActivity(RemindAllActivity.class, new Intent().putExtra("type", 1)).setup().get();
        awaitShown(list, "看牙");
        tapTarget(list.getWindow().getDecorView(), "看牙").performClick();
        EventDetailActivity detail = TestSupport.follow();
        AlarmManager am = (AlarmManager) detail.getSystemService(Context.ALARM_SERVICE);
        detail.findViewById(R.id.event_detail_remind_switch).performClick();
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());
        AccountTest.later(); // the page takes one tap a second
        detail.findViewById(R.id.event_detail_remind_switch).performClick();
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
    }

    /** A birthday and an anniversary (提前1天) and a schedule (on time) all keep their alarms, also after the birthday is edited, which stays armed for its next date. */
    @Test
    public void remindersOfEachKindKeepTheirAlarms() {
        long today = new DateTime(2026, 7, 1, 10, 0).getMillis();
        org.joda.time.DateTimeUtils.setCurrentMillisFixed(today);
        Set<String> armed = new HashSet<>();
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        try {
            add(2, 1990, 6, 15, R.id.edit_event_birthday_name_edit_view, "妈妈");
            add(3, 2027, 6, 16, R.id.edit_remind_memorise_name_edit_view, "结婚");
            add(1, 2027, 6, 17, R.id.edit_schedule_name_edit_view, "看牙");
            RemindDetailActivity.startActivity(RuntimeEnvironment.getApplication(), LitePal.findAll(RemindEntity.class).get(0));
            RemindDetailActivity edit = TestSupport.follow();
            edit.findViewById(R.id.title_save).performClick();
        } finally {
            org.joda.time.DateTimeUtils.setCurrentMillisSystem();
        }
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            armed.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("desc"));
            assertTrue(new DateTime(alarm.triggerAtTime).toString(), alarm.triggerAtTime > today);
        }
        assertEquals(new HashSet<>(Arrays.asList("妈妈", "结婚", "看牙")), armed);
    }

    /** Adds 妈妈's birthday and the 结婚 anniversary on their add screens, saved on 1 July 2026 at 10:00. */
    private static void addBirthdayAndAnniversaryOnTheFirstOfJuly(LocalDate birthday, LocalDate wedding) {
        org.joda.time.DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 7, 1, 10, 0).getMillis());
        try {
            add(2, birthday.getYear(), birthday.getMonthOfYear(), birthday.getDayOfMonth(), R.id.edit_event_birthday_name_edit_view, "妈妈");
            add(3, wedding.getYear(), wedding.getMonthOfYear(), wedding.getDayOfMonth(), R.id.edit_remind_memorise_name_edit_view, "结婚");
        } finally {
            org.joda.time.DateTimeUtils.setCurrentMillisSystem();
        }
    }

    /** In a year without 29 February, a birthday and an anniversary on that day are saved and armed. */
    @Test
    public void leapDayBirthdayIsArmed() {
        addBirthdayAndAnniversaryOnTheFirstOfJuly(new LocalDate(1992, 2, 29), new LocalDate(2020, 2, 29));
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(am).getScheduledAlarms().size());
    }

    /** A birthday whose alarm is switched off on its edit screen and saved keeps no alarm. */
    @Test
    public void birthdaySwitchedOffKeepsNoAlarm() {
        add(2, 1990, 6, 15, R.id.edit_event_birthday_name_edit_view, "妈妈");
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        RemindDetailActivity.startActivity(RuntimeEnvironment.getApplication(), LitePal.findAll(RemindEntity.class).get(0));
        RemindDetailActivity edit = TestSupport.follow();
        edit.findViewById(R.id.edit_remind_switch).performClick();
        AccountTest.later(); // the screen takes one tap a second
        edit.findViewById(R.id.title_save).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());
    }

    /** A birthday and an anniversary in an earlier month are armed within the coming year; the fired day-ahead alarm arms next year's. */
    @Test
    public void birthdayInAnEarlierMonthIsArmedForItsNextDate() throws Exception {
        long today = new DateTime(2026, 7, 1, 10, 0).getMillis();
        addBirthdayAndAnniversaryOnTheFirstOfJuly(new LocalDate(1965, 3, 14), new LocalDate(2010, 5, 19)); // after March and May
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(am).getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            assertTrue(new DateTime(alarm.triggerAtTime).toString(), alarm.triggerAtTime > today && alarm.triggerAtTime < today + 365 * 86400000L);
        }

        shadowOf(am).getNextScheduledAlarm().operation.send(); // 妈妈's, on the day before her birthday
        shadowOf(Looper.getMainLooper()).idle();
        Set<Long> armed = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            armed.add(alarm.triggerAtTime / 1000 * 1000); // the re-armed time keeps the milliseconds of the moment it fired
        }
        assertTrue(armed.toString(), armed.contains(DateTime.now().plusYears(1).withTime(8, 0, 0, 0).getMillis()));
    }

    /** Picks the add screen's schedule date in lunar and confirms, then reopens the picker (now lunar) and confirms again: the date row's two texts. */
    private static String pickLunarTwice(int year, int month, int day) {
        org.joda.time.DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 7, 1, 10, 0).getMillis()); // the form starts at 11:00
        try {
            Intent add = new Intent(RuntimeEnvironment.getApplication(), RemindAddActivity.class).putExtra("type", 1)
                    .putExtra("year", year).putExtra("month", month).putExtra("day", day);
            RemindAddActivity adder = Robolectric.buildActivity(RemindAddActivity.class, add).setup().get();
            TextView date = adder.findViewById(R.id.edit_schedule_date_view);
            adder.findViewById(R.id.edit_schedule_pick_date_layout).performClick();
            adder.findViewById(R.id.pickerview_Lunar).performClick();
            adder.findViewById(R.id.btnSubmit).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker slides out and goes
            String first = date.getText().toString();
            adder.findViewById(R.id.edit_schedule_pick_date_layout).performClick();
            adder.findViewById(R.id.btnSubmit).performClick();
            return first + "|" + date.getText();
        } finally {
            org.joda.time.DateTimeUtils.setCurrentMillisSystem();
        }
    }

    /** 20 January 2027 comes before the lunar new year: picked in lunar, and again, it stays 腊月十三 of lunar 2026. */
    @Test
    public void lunarDateBeforeTheNewYearKeepsItsDay() {
        assertEquals("2026年腊月十三 11:00|2026年腊月十三 11:00", pickLunarTwice(2027, 1, 20));
    }

    /** Lunar 2028 has a leap fifth month: a date in its sixth month reopens on the sixth month. */
    @Test
    public void lunarDateAfterTheLeapMonthKeepsItsMonth() {
        assertEquals("2028年六月二十 11:00|2028年六月二十 11:00", pickLunarTwice(2028, 8, 10));
    }
}
