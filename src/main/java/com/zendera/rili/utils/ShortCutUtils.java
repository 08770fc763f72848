package com.zendera.rili.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of views for sharing: a view as laid out, the whole content of a scroll view or list,
 * and pictures stacked one under another.
 */
public class ShortCutUtils {

    /** The view as it is laid out now; null when it has no size. */
    public static Bitmap getViewBitMap(View view) {
        return getViewBitMap(view, Color.TRANSPARENT);
    }

    public static Bitmap getViewBitMap(View view, int backColor) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backColor);
        view.draw(canvas);
        return bitmap;
    }

    /** Like getViewBitMap, but a view that was never laid out (not on screen) is first measured to the screen width. */
    public static Bitmap getViewBp(View view) {
        if (view != null && (view.getWidth() <= 0 || view.getHeight() <= 0)) {
            layout(view, view.getResources().getDisplayMetrics().widthPixels);
        }
        return getViewBitMap(view);
    }

    private static void layout(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static Bitmap shotActivity(Activity activity) {
        return getViewBitMap(activity.getWindow().getDecorView());
    }

    public static Bitmap shotScrollView(ScrollView scrollView) {
        return shotScrollView(scrollView, "#00000000");
    }

    /** The whole scrolled content, also the part off screen, on the given colour. */
    public static Bitmap shotScrollView(ScrollView scrollView, String color) {
        return shotContent(scrollView, color);
    }

    public static Bitmap shotNestScrollView(NestedScrollView scrollView, String color) {
        return shotContent(scrollView, color);
    }

    private static Bitmap shotContent(ViewGroup scrollView, String color) {
        if (scrollView == null || scrollView.getChildCount() == 0) {
            return null;
        }
        View content = scrollView.getChildAt(0);
        if (scrollView.getWidth() <= 0 || content.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor(color));
        content.draw(canvas);
        return bitmap;
    }

    public static Bitmap shotRecyclerView(RecyclerView view) {
        return shotRecyclerView(view, Color.TRANSPARENT, null);
    }

    /**
     * Every item of the list, each bound and laid out at the list's width, one under another on
     * bgColor. header is the list's own header view, its first row: it is drawn as it is shown.
     */
    @SuppressWarnings("unchecked")
    public static Bitmap shotRecyclerView(RecyclerView view, int bgColor, View header) {
        RecyclerView.Adapter adapter = view == null ? null : view.getAdapter();
        if (adapter == null || view.getWidth() <= 0) {
            return null;
        }
        List<Bitmap> parts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View item = header;
            if (header == null || i > 0) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
                item = holder.itemView;
                adapter.onBindViewHolder(holder, i);
                layout(item, view.getWidth());
            }
            Bitmap part = getViewBitMap(item, bgColor);
            if (part != null) {
                parts.add(part);
            }
        }
        if (parts.isEmpty()) {
            return null;
        }
        int height = 0;
        for (Bitmap b : parts) {
            height += b.getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        int top = 0;
        for (Bitmap b : parts) {
            canvas.drawBitmap(b, 0, top, null);
            top += b.getHeight();
        }
        return bitmap;
    }

    public static Bitmap mergeBitmap_TB(Bitmap top, Bitmap bottom, boolean isBaseMax, String color) {
        return mergeBitmap_TB(top, bottom, isBaseMax, color, 0);
    }

    /**
     * top over bottom, space pixels apart, on color. Both are scaled (keeping their shape) to the
     * wider width when isBaseMax, else to the narrower. With one of them null the other is given.
     */
    public static Bitmap mergeBitmap_TB(Bitmap top, Bitmap bottom, boolean isBaseMax, String color, int space) {
        if (top == null || bottom == null) {
            return top == null ? bottom : top;
        }
        int width = isBaseMax ? Math.max(top.getWidth(), bottom.getWidth()) : Math.min(top.getWidth(), bottom.getWidth());
        int topH = top.getHeight() * width / top.getWidth();
        int bottomH = bottom.getHeight() * width / bottom.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, topH + space + bottomH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor(color));
        canvas.drawBitmap(top, null, new Rect(0, 0, width, topH), null);
        canvas.drawBitmap(bottom, null, new Rect(0, topH + space, width, topH + space + bottomH), null);
        return bitmap;
    }

    /** foreground over background (scaled to its width, at the top), on color; the size of foreground. */
    public static Bitmap toConformBitmap(Bitmap background, Bitmap foreground, int color) {
        if (foreground == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(foreground.getWidth(), foreground.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        if (background != null) {
            int h = background.getHeight() * foreground.getWidth() / background.getWidth();
            canvas.drawBitmap(background, null, new Rect(0, 0, foreground.getWidth(), h), null);
        }
        canvas.drawBitmap(foreground, 0, 0, null);
        return bitmap;
    }
}
