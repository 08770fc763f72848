/*
 * Draws a month, or in week mode one week, of day cells under a weekday header, and lets the user
 * pick a day by tapping or move by flinging. The six-by-seven grid of DPInfo comes from DPCManager
 * through infos(), which caches it in mInfos until a setter or a change of year or month nulls it;
 * onDraw and pick both read that cache. Taps and long presses go through pick, flings go straight
 * to select, and select stores the new day, invalidates and reports it to the date listener.
 * Horizontal drags are only passed to the scroll listener as pixel distances; the view never
 * shifts its own content.
 */
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.entities.DPInfo;
import cn.aigestudio.datepicker.entities.FestivalData;
import cn.aigestudio.datepicker.utils.CalendarUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 月历选择器：星期行下画 6×7 的日格（公历日、节日/节气/农历日、今天、休班、提醒点），
 * 点选一天时回调 OnDatePickedListener（"年-月-日"），左右滑动翻月。
 */
public class DatePicker extends View {
    /**
     * Receives the chosen day as year, month (1-12) and day joined by hyphens, with no zero
     * padding.
     */
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    /**
     * Offet gets the drag distance in pixels from the first touch (positive to the right),
     * OffetTo(0) is sent once a fling is accepted; forceOffetTo is not called from this class.
     */
    public interface OnScrollOffsetListener {
        void Offet(int offset);

        void OffetTo(int offsetTo);

        void forceOffetTo(int offsetTo);
    }

    /**
     * Gets the raw action of every touch event, before the gesture detector sees it.
     */
    public interface OnEventListener {
        void onEvent(int action);
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so index 0 is Sunday and 6 is Saturday; the header
     * colouring in onDraw relies on that order.
     */
    private static final String WEEK_NAMES = "日一二三四五六";
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_WEEKEND = 0xFFFF6E40;
    private static final int COLOR_FESTIVAL = 0xFFE04B3A;
    private static final int COLOR_DIM = 0xFFBBBBBB;
    private static final int COLOR_WORK = 0xFF5A8DEE;

    /**
     * One paint serves every draw step; each step sets the colour, size and style it needs, and
     * anything it leaves unset carries over from the step before.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final GestureDetector mDetector;
    /**
     * mMonth is 1-12; while mYear is 0 or below infos() returns null, so nothing is drawn or
     * picked.
     */
    private int mYear, mMonth, mDay;
    /**
     * Null means the grid must be fetched again on next use.
     */
    private DPInfo[][] mInfos;
    private List<AlermData> mAlerms;
    private int mWeekStart = Calendar.SUNDAY;
    /**
     * mWeekMode changes only the height and which row is drawn and hit-tested, so toggling it
     * keeps the cached grid.
     */
    private boolean mShowShujiu, mShowFo, mShowForeign, mWeekMode;
    /**
     * Read in onDraw only; their setters do not invalidate, so a change shows at the next redraw.
     */
    private boolean mFestivalDisplay = true, mTodayDisplay = true, mHolidayDisplay = true, mDeferredDisplay = true, mRemindInCal;
    private DPMode mMode = DPMode.SINGLE;
    private OnDatePickedListener mOnDatePickedListener;
    private OnScrollOffsetListener mOnScrollOffsetListener;
    private OnEventListener mOnEventListener;
    private OnLongClickListener mOnLongClickListener;

    public DatePicker(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return pick(e.getX(), e.getY());
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The day under the finger is selected first, and the long-click listener runs
                // only when the press fell on a cell.
                if (pick(e.getX(), e.getY()) && mOnLongClickListener != null) {
                    mOnLongClickListener.onLongClick(DatePicker.this);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // e1 can be null when the detector missed the down event; the value passed is the
                // total distance from the first touch, not the step since the last call.
                if (mOnScrollOffsetListener != null && e1 != null) {
                    mOnScrollOffsetListener.Offet((int) (e2.getX() - e1.getX()));
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Flings covering less than a sixth of the width are ignored, e.g. under 120 px on
                // a 720 px view; returning false lets onTouchEvent fall back to the View's own
                // handling.
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < getWidth() / 6f) {
                    return false;
                }
                if (mOnScrollOffsetListener != null) {
                    mOnScrollOffsetListener.OffetTo(0);
                }
                Calendar c = Calendar.getInstance();
                // Clearing drops the current time of day; starting month mode at day 1 keeps the
                // month addition from spilling past the end of a short month.
                c.clear();
                c.set(mYear, mMonth - 1, mWeekMode ? mDay : 1);
                // A leftward fling (negative x velocity) moves forward and a rightward one back,
                // by 7 days in week mode or one month otherwise.
                c.add(mWeekMode ? Calendar.DATE : Calendar.MONTH, (vx < 0 ? 1 : -1) * (mWeekMode ? 7 : 1));
                int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                // In month mode the selected day is kept but capped to the new month's length, so
                // day 31 flung into a 30-day month becomes day 30; week mode takes the shifted
                // calendar's own day.
                select(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, mWeekMode ? c.get(Calendar.DAY_OF_MONTH) : Math.min(mDay, days));
                return true;
            }
        });
    }

    /**
     * 显示某月并选中某日。
     *
     * @param month  1~12
     * @param alerms 要在日格上标出的提醒，可为 null
     */
    public void setDate(int year, int month, int day, List<AlermData> alerms) {
        mAlerms = alerms;
        mYear = year;
        mMonth = month;
        mDay = day;
        // Only the cache is dropped; no pick is reported for a date set this way.
        mInfos = null;
        invalidate();
    }

    public void setIsShowShujiu(boolean show) {
        mShowShujiu = show;
        // Setters that affect what DPCManager returns drop the cache so the next draw fetches a
        // grid with the new option.
        mInfos = null;
    }

    public void setIsShowFo(boolean show) {
        mShowFo = show;
        mInfos = null;
    }

    public void initIsShowForgin(boolean show) {
        mShowForeign = show;
        mInfos = null;
    }

    /**
     * @param weekStart Calendar.SUNDAY 或 Calendar.MONDAY
     */
    public void initWeekStart(int weekStart) {
        mWeekStart = weekStart;
        // mWeekStart also decides the header column order in onDraw, so both must stay in step
        // with the cached grid.
        mInfos = null;
    }

    /**
     * true 时只画选中日所在的一周，左右滑动翻周。
     */
    public void setSupportWeekMode(boolean support) {
        mWeekMode = support;
        // The measured height switches between one row and six, so a new layout pass is needed,
        // not just a redraw.
        requestLayout();
    }

    public void setFestivalDisplay(boolean display) {
        mFestivalDisplay = display;
    }

    public void setTodayDisplay(boolean display) {
        mTodayDisplay = display;
    }

    public void setHolidayDisplay(boolean display) {
        mHolidayDisplay = display;
    }

    public void setDeferredDisplay(boolean display) {
        mDeferredDisplay = display;
    }

    public void setRemindInCal(boolean remind) {
        mRemindInCal = remind;
    }

    public void setMode(DPMode mode) {
        // Only DPMode.SINGLE draws the ring around the picked day.
        mMode = mode;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        mOnDatePickedListener = listener;
    }

    public void setOnScrollOffsetListener(OnScrollOffsetListener listener) {
        mOnScrollOffsetListener = listener;
    }

    public void setOnEventListener(OnEventListener listener) {
        mOnEventListener = listener;
    }

    public void setLong(OnLongClickListener listener) {
        mOnLongClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width constraint the view asks for 360 dp; otherwise it takes the given size as
        // its width.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (360 * mDensity) : MeasureSpec.getSize(widthMeasureSpec);
        // Height is the header plus one or six rows, each 0.9 of a column width: 720 px at density
        // 2 gives 56 + 6 × 92.57 ≈ 611 px.
        setMeasuredDimension(width, (int) (headerHeight() + (mWeekMode ? 1 : 6) * cellHeight(width)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnEventListener != null) {
            // The event listener sees every event, including ones the detector does not consume.
            mOnEventListener.onEvent(event.getAction());
        }
        return mDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        DPInfo[][] infos = infos();
        if (infos == null) {
            return;
        }
        float cellW = getWidth() / 7f;
        float cellH = cellHeight(getWidth());
        float top = headerHeight();
        mPaint.setTextSize(13 * mDensity);
        for (int col = 0; col < 7; col++) {
            // Turns a column into a weekday index: with MONDAY (2) as start column 0 gives 1 and
            // column 6 gives 0, Sunday; with SUNDAY (1) the columns run 0 to 6.
            int week = (mWeekStart - 1 + col) % 7;
            mPaint.setColor(week == 0 || week == 6 ? COLOR_WEEKEND : COLOR_TEXT);
            canvas.drawText(String.valueOf(WEEK_NAMES.charAt(week)), cellW * (col + 0.5f), top * 0.65f, mPaint);
        }
        int firstRow = firstRow(infos);
        // Week mode draws only the row holding the selected day, placed at the top; month mode
        // draws rows 0 to 5.
        for (int row = firstRow; row < (mWeekMode ? firstRow + 1 : 6); row++) {
            for (int col = 0; col < 7; col++) {
                DPInfo info = infos[row][col];
                float cx = cellW * (col + 0.5f);
                float y0 = top + (row - firstRow) * cellH;
                // strG is the solar day number as text, parsed here to compare with mDay.
                int day = Integer.parseInt(info.strG);
                // Only in-month cells can count as picked, so the same day number shown from a
                // neighbouring month gets no ring.
                boolean picked = info.isCurrentMonthDay && day == mDay;
                mPaint.setStyle(Paint.Style.FILL);
                // Today's filled circle is drawn before the ring and text so they sit on top of
                // it.
                if (mTodayDisplay && info.isToday) {
                    mPaint.setColor(0x33E04B3A);
                    canvas.drawCircle(cx, y0 + cellH / 2, cellH * 0.42f, mPaint);
                }
                if (picked && mMode == DPMode.SINGLE) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(1.5f * mDensity);
                    mPaint.setColor(COLOR_FESTIVAL);
                    canvas.drawCircle(cx, y0 + cellH / 2, cellH * 0.42f, mPaint);
                    // Back to FILL so the later text and reminder dot are filled.
                    mPaint.setStyle(Paint.Style.FILL);
                }
                mPaint.setTextSize(17 * mDensity);
                // A day outside the month is dimmed even when it falls on a weekend.
                mPaint.setColor(!info.isCurrentMonthDay ? COLOR_DIM : info.isWeekend ? COLOR_WEEKEND : COLOR_TEXT);
                canvas.drawText(info.strG, cx, y0 + cellH * 0.48f, mPaint);
                if (info.dataList != null && !info.dataList.isEmpty()) {
                    FestivalData.FestivalDataInterior first = info.dataList.get(0);
                    // The first entry is shown in the festival colour when festivals are on and
                    // its getP() value parses above zero; otherwise the list's last entry is shown
                    // in grey.
                    boolean marked = mFestivalDisplay && Integer.parseInt(first.getP()) > 0;
                    String text = marked ? first.getShowData() : info.dataList.get(info.dataList.size() - 1).getShowData();
                    mPaint.setTextSize(10 * mDensity);
                    mPaint.setColor(!info.isCurrentMonthDay ? COLOR_DIM : marked ? COLOR_FESTIVAL : 0xFF888888);
                    // Text under the day is cut to its first four characters.
                    canvas.drawText(text.length() > 4 ? text.substring(0, 4) : text, cx, y0 + cellH * 0.78f, mPaint);
                }
                // When both flags are set and shown, the holiday badge wins over the work badge.
                String badge = mHolidayDisplay && info.isHoliday ? "休" : mDeferredDisplay && info.isDeferred ? "班" : null;
                if (badge != null) {
                    mPaint.setTextSize(9 * mDensity);
                    mPaint.setColor(info.isHoliday ? COLOR_FESTIVAL : COLOR_WORK);
                    canvas.drawText(badge, cx + cellW * 0.32f, y0 + cellH * 0.25f, mPaint);
                }
                // The cell's own year and month are used, so days from neighbouring months can
                // carry a dot too.
                if (mRemindInCal && hasAlerm(info.year, info.month, day)) {
                    mPaint.setColor(COLOR_WORK);
                    canvas.drawCircle(cx, y0 + cellH * 0.93f, 2 * mDensity, mPaint);
                }
            }
        }
    }

    private DPInfo[][] infos() {
        // Fetches the grid for the current year and month with the current options and keeps it
        // until something nulls mInfos.
        if (mInfos == null && mYear > 0) {
            mInfos = DPCManager.getInstance(getContext()).obtainDPInfo(false, mYear, mMonth, mShowFo, mWeekStart, mShowShujiu, mShowForeign);
        }
        return mInfos;
    }

    // 周视图时选中日所在的行，整月时 0
    private int firstRow(DPInfo[][] infos) {
        // The mWeekMode test sits in the loop condition, so month mode returns 0 at once; if no
        // in-month cell matches mDay, week mode also falls back to row 0.
        for (int row = 0; mWeekMode && row < 6; row++) {
            for (DPInfo info : infos[row]) {
                if (info.isCurrentMonthDay && Integer.parseInt(info.strG) == mDay) {
                    return row;
                }
            }
        }
        return 0;
    }

    private float headerHeight() {
        // The weekday header is 28 dp tall, which onMeasure, onDraw and pick must all agree on.
        return 28 * mDensity;
    }

    private float cellHeight(int width) {
        return width / 7f * 0.9f;
    }

    // 点在日格上时选中该日（上、下月的日子翻到那个月）
    private boolean pick(float x, float y) {
        DPInfo[][] infos = infos();
        if (infos == null) {
            return false;
        }
        // The drawn row is shifted by firstRow so it indexes the full grid: in week mode with the
        // selected day in row 3, a tap in the drawn row gives row 3.
        int row = (int) ((y - headerHeight()) / cellHeight(getWidth())) + firstRow(infos);
        int col = (int) (x / (getWidth() / 7f));
        // Taps above the grid, below the last drawn row or right of column 6 pick nothing.
        if (y < headerHeight() || row > (mWeekMode ? firstRow(infos) : 5) || col > 6) {
            return false;
        }
        DPInfo info = infos[row][col];
        // Cells from neighbouring months carry their own year and month, so picking one switches
        // to that month.
        select(info.year, info.month, Integer.parseInt(info.strG));
        return true;
    }

    private void select(int year, int month, int day) {
        // The cached grid is dropped only when the month changes; moving within a month reuses it.
        if (year != mYear || month != mMonth) {
            mInfos = null;
        }
        mYear = year;
        mMonth = month;
        mDay = day;
        invalidate();
        if (mOnDatePickedListener != null) {
            // The listener is told even when the same day is picked again.
            mOnDatePickedListener.onDatePicked(year + "-" + month + "-" + day);
        }
    }

    // 当天的提醒，或按 detal 天重复、落在这一天的提醒
    private boolean hasAlerm(int year, int month, int day) {
        if (mAlerms == null) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day);
        for (AlermData alerm : mAlerms) {
            Calendar a = Calendar.getInstance();
            a.set(alerm.alerm_year, alerm.alerm_month - 1, alerm.alerm_day);
            long diff = CalendarUtils.solarDiff(c, a, Calendar.DATE);
            // A cell matches on the alert's own day, or when detal is positive and the day
            // difference is a positive multiple of it: with detal 7, differences of 7, 14 and 21
            // match.
            if (diff == 0 || (alerm.detal > 0 && diff > 0 && diff % alerm.detal == 0)) {
                return true;
            }
        }
        return false;
    }
}
