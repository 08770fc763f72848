/*
 * Shows a rotating set of text items, with one child TextView per item and slide animations loaded
 * once at construction. Each data setter removes the old children and builds new ones through one
 * of four text-view builders. The builders read the current color resource and line limit at build
 * time, so setTextColor and setTextLines only affect items built after they are called. Most
 * setters report taps as list indexes to the single OnItemClickListener, while setAlarmData opens
 * a screen from each tip's link. Within this class, only setAlarmData starts or stops flipping;
 * the other setters leave that to the caller.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.WeatherTipEntity;

import java.lang.reflect.Field;
import java.util.List;

public class BulletinView extends ViewFlipper {
    /**
     * A color resource id, not a color value; it is resolved with getColor each time a child is
     * built.
     */
    private int DEFAULT_TEXT_COLOR = R.color.color_333333;
    private int mTextColor = DEFAULT_TEXT_COLOR;

    private int DEFAULT_TEXT_LINES = 1;
    /**
     * The line limit for new children: exactly 1 calls setSingleLine, and any other value goes to
     * setMaxLines.
     */
    private int mTextLines = DEFAULT_TEXT_LINES;
    private OnItemClickListener mOnItemClickListener;

    public BulletinView(Context context) {
        super(context);
        initView(context);
    }

    public BulletinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Builds a left-aligned, vertically centered 15 sp item from HTML markup. Null or empty input
     * leaves the text blank but still returns a view, and the ellipsis trims overflow at the end
     * of the last allowed line.
     */
    private View geTextView(String title) {
        TextView tv = new TextView(getContext());
        if (mTextLines == DEFAULT_TEXT_LINES) {
            tv.setSingleLine();
        } else {
            tv.setMaxLines(mTextLines);
        }

        if (!TextUtils.isEmpty(title)) {
            tv.setText(Html.fromHtml(title));
        }
        tv.setTextSize(15);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(getResources().getColor(mTextColor));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        return tv;
    }

    /**
     * Same as the single-argument builder but with a caller-chosen size in sp, for example 14 from
     * setShenLeftTipStrinng.
     */
    private View geTextView(String str, int size) {
        TextView tv = new TextView(getContext());
        if (mTextLines == DEFAULT_TEXT_LINES) {
            tv.setSingleLine();
        } else {
            tv.setMaxLines(mTextLines);
        }

        if (!TextUtils.isEmpty(str)) {
            tv.setText(Html.fromHtml(str));
        }
        tv.setTextSize(size);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(getResources().getColor(mTextColor));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        return tv;
    }

    /**
     * Like geTextView(String) but centered on both axes; used by setLightTipStrinng.
     */
    private View geCenterTextView(String title) {
        TextView tv = new TextView(getContext());
        if (mTextLines == DEFAULT_TEXT_LINES) {
            tv.setSingleLine();
        } else {
            tv.setMaxLines(mTextLines);
        }

        if (!TextUtils.isEmpty(title)) {
            tv.setText(Html.fromHtml(title));
        }
        tv.setTextSize(15);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(getResources().getColor(mTextColor));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Sets styled text as is, without HTML parsing, so its spans are kept; centered on both axes.
     */
    private View geTextView(SpannableString title) {
        TextView tv = new TextView(getContext());
        if (mTextLines == DEFAULT_TEXT_LINES) {
            tv.setSingleLine();
        } else {
            tv.setMaxLines(mTextLines);
        }

        if (!TextUtils.isEmpty(title)) {
            tv.setText(title);
        }
        tv.setTextSize(15);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(getResources().getColor(mTextColor));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Sets the private mUserPresent flag declared on the direct superclass to true, then calls
     * startFlipping. The lookup only finds the field when the runtime class directly extends
     * ViewFlipper. If the field is missing, the exception is printed and flipping starts anyway.
     */
    public void startRunning() {
        final Class<?> cls = this.getClass().getSuperclass();
        try {
            final Field field = cls.getDeclaredField("mUserPresent");
            field.setAccessible(true);
            field.setBoolean(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        startFlipping();
    }

    /**
     * Runs from both constructors; the in and out animations play each time the shown child
     * changes.
     */
    private void initView(Context context) {
        //动画
        Animation aniIn = AnimationUtils.loadAnimation(context, R.anim.anim_bulletin_in);
        Animation aniOut = AnimationUtils.loadAnimation(context, R.anim.anim_bulletin_out);

        setInAnimation(aniIn);
        setOutAnimation(aniOut);
    }

    /**
     * 设置文本颜色
     *
     * @param textColor
     */
    public void setTextColor(@ColorRes int textColor) {
        // The value is only stored, so children already built keep their color; call this before
        // setting data.
        mTextColor = textColor;
    }

    public void setTextLines(int textLines) {
        // A value of 1 gives a single line and any other value is passed to setMaxLines; like the
        // color, it applies only to items built later.
        mTextLines = textLines;
    }

    /**
     * Replaces all items with HTML-parsed strings. A null list is ignored and keeps the current
     * items, while an empty list clears them.
     */
    public void setBulletinText(List<String> listTip) {
        if (listTip != null) {
            removeAllViews();
            for (int i = 0; i < listTip.size(); i++) {
                String title = listTip.get(i);
                View view = geTextView(title);
                // The loop index is copied into a final local so the click handler reports the
                // item's list position; tapping the third string reports 2.
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOnItemClickListener) {
                            mOnItemClickListener.onItemClick(finalI);
                        }
                    }
                });
                // Each item fills the flipper, so only one is visible at a time.
                addView(view, new FrameLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * 设置预警数据
     *
     * @param legalTipList
     */
    public void setAlarmData(List<WeatherTipEntity.TipEntity> legalTipList) {
        // A null list is ignored and the current items stay.
        if (legalTipList != null) {
            removeAllViews();
            // The size check also counts null entries, so a list of one tip and one null starts
            // flipping with a single child.
            if (legalTipList.size() > 1) {
                // Flipping starts before the children are added, and startRunning first sets the
                // superclass's user-present flag.
                startRunning();
            } else {
                stopFlipping();
            }
            for (int i = 0; i < legalTipList.size(); i++) {
                WeatherTipEntity.TipEntity tipEntity = legalTipList.get(i);
                // Null tips get no view, so child positions can differ from list positions; the
                // click handler reads its tip from the tag instead of an index.
                if (tipEntity != null) {
                    View view = geTextView(tipEntity.title);
                    view.setTag(tipEntity);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the tip back from the tag set when the view was built, which
                            // ties each handler to its own entry.
                            WeatherTipEntity.TipEntity mTipEntity = (WeatherTipEntity.TipEntity) v.getTag();
                            if (mTipEntity != null) {
                                Uri uri = Uri.parse(mTipEntity.link);
                                if (uri != null) {
                                    // jumpActivity turns the link into a NotifyEntity; a null
                                    // result means no screen switch happens.
                                    NotifyEntity notifyEntity = NotificationManager.jumpActivity(uri);
                                    if (notifyEntity != null) {
                                        // The tip's title overwrites the entity's title before the
                                        // screen switch.
                                        notifyEntity.setTitle(mTipEntity.title);
                                        SchemeSwitchManager.switchActivity(getContext(), notifyEntity);
                                    }
                                }
                            }
                        }
                    });
                    addView(view, new FrameLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    /**
     * 设置轻语信息
     *
     * @param lightTipList
     */
    public void setLightTipText(List<SpannableString> lightTipList) {
        // Replaces the items with styled text. It follows the same null and index-click rules as
        // setBulletinText.
        if (lightTipList != null) {
            removeAllViews();
            for (int i = 0; i < lightTipList.size(); i++) {
                SpannableString title = lightTipList.get(i);
                View view = geTextView(title);
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOnItemClickListener) {
                            mOnItemClickListener.onItemClick(finalI);
                        }
                    }
                });
                addView(view, new FrameLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Builds centered 15 sp HTML items, with the same null and index-click rules as
     * setBulletinText.
     */
    public void setLightTipStrinng(List<String> lightTipList) {
        if (lightTipList != null) {
            removeAllViews();
            for (int i = 0; i < lightTipList.size(); i++) {
                String title = lightTipList.get(i);
                View view = geCenterTextView(title);
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOnItemClickListener) {
                            mOnItemClickListener.onItemClick(finalI);
                        }
                    }
                });
                addView(view, new FrameLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Builds left-aligned 14 sp HTML items, with the same null and index-click rules as
     * setBulletinText.
     */
    public void setShenLeftTipStrinng(List<String> lightTipList) {
        if (lightTipList != null) {
            removeAllViews();
            for (int i = 0; i < lightTipList.size(); i++) {
                String title = lightTipList.get(i);
                View view = geTextView(title, 14);
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOnItemClickListener) {
                            mOnItemClickListener.onItemClick(finalI);
                        }
                    }
                });
                addView(view, new FrameLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Receives the zero-based position of the tapped item in the list passed to the last
     * index-reporting setter.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The listener is read at tap time, so it can be set before or after the data; with null, taps
     * report nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
