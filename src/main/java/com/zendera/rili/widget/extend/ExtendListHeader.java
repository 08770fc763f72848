/*
 * A pull-down header that turns the pull distance given to onPull into an animation: a dot grows,
 * splits and fades, then a content row slides into place. It fills a horizontal list from
 * title/keyword items, using saved preferences if present and nine built-in pairs otherwise. The
 * sizes it reports are 40dp of content and 100dp of list, plus 50dp while the strip jiri_ll is
 * visible. setState forwards every state to the state listener, and on RESET it hides the strip
 * and sends an empty name to the item listener to clear the selection. Most methods use views
 * found in bindView, so bindView must run first.
 */
package com.zendera.rili.widget.extend;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.ZeJiEntity;
import com.zendera.rili.interf.ZeJiItemClickListener;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.adapter.JiriAdapter;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.weatherchart.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ExtendListHeader extends ExtendLayout {
    private FrameLayout jiri_ll;
    private ImageView close_jiri_iv;
    private RecyclerView toollist_rv;

    private RecyclerView home_tip_yi_recycle;
    private View home_tip_yi_recycle_sp;

    private ExpendPoint mExpendPoint;
    private LinearLayout content_ll;

    private ZeJiItemClickListener mZeJiItemClickListener;
    private ZeJiEntity mZeJiEntity;
    private JiriAdapter mAdapter;

    /**
     * title and content are read in parallel by index as each default item's title and keywords,
     * so they must keep the same length.
     */
    public  static final String[] title = new String[]{"嫁娶", "乔迁", "开业", "远行", "求医", "动土", "安葬", "祭祀", "会友"};
    public  static final String[] content = new String[]{"嫁娶", "入宅", "开市", "出行", "求医", "动土", "安葬", "祭祀", "会友"};

    private int mScreenWidth;
    private int mTimeIndexWidthPx;

    private int mZeJiHeight;

    ExtendListHeaderStateListener extendListHeaderStateListener;

    public ExtendListHeader(Context context) {
        super(context);
    }

    public ExtendListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(ZeJiItemClickListener listener) {
        mZeJiItemClickListener = listener;
        // The wrapper is installed only if bindView has already created the adapter; otherwise the
        // listener is just stored.
        if (mAdapter != null) {
            mAdapter.setListener(new ZeJiItemClickListener() {
                @Override
                public void onClickItem(String zeJiName) {
                    if (mZeJiItemClickListener != null) {
                        mZeJiItemClickListener.onClickItem(zeJiName);
                        // An empty name is what the hide paths send to signal a cleared selection,
                        // so only real selections trigger scrolling.
                        if (zeJiName != null && !"".equals(zeJiName)) {
                            sycnPosition();
                        }
                    }
                }
            });
        }
    }

    public boolean getHasVisitedHistory() {
        return hasVisitedHistory;
    }

    public boolean expanded(){
        return jiri_ll.getVisibility() == View.VISIBLE;
    }

    public void showExpand(boolean isShow) {
        // Showing sets the strip height to zero first so animateExpandView can grow it from
        // nothing.
        if (isShow) {
            ((LinearLayout.LayoutParams)jiri_ll.getLayoutParams()).height = 0;
            jiri_ll.setVisibility(VISIBLE);
            home_tip_yi_recycle_sp.setVisibility(View.VISIBLE);
        } else {
            // Hiding acts only when the strip is visible, so repeated calls do not resend the
            // empty selection.
            if (jiri_ll.getVisibility() == View.VISIBLE) {
                jiri_ll.setVisibility(GONE);
                home_tip_yi_recycle_sp.setVisibility(View.GONE);
                if (mZeJiItemClickListener != null) {
                    mAdapter.clearState();
                    mZeJiItemClickListener.onClickItem("");
                }
            }
        }
    }

    /**
     * Sets the strip height to endHeight in one step and returns the change; 0 to 120 returns 120,
     * and a negative layout constant such as WRAP_CONTENT counts as 0.
     */
    public int animateExpandView(int endHeight){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) jiri_ll.getLayoutParams();
        int startHeight=params.height;
        if (startHeight<0){
            startHeight=0;
        }
        params.height=endHeight;
        jiri_ll.setLayoutParams(params);
        return endHeight-startHeight;
    }

    private void getZeJiInfo() {
        // Saved items take priority; without them the built-in pairs are used.
        mZeJiEntity = SharePreferenceUtils.getInstance().getZeJiInfo();
        if (mZeJiEntity != null) {
            mAdapter.setData(mZeJiEntity.items);
        } else {
            List<ZeJiEntity.ZeJiItem> defaultList = new ArrayList<>(title.length);
            for (int i = 0; i < title.length; i++) {
                ZeJiEntity.ZeJiItem item = new ZeJiEntity.ZeJiItem();
                item.Title = title[i];
                item.Keywords = content[i];
                defaultList.add(item);
            }
            mAdapter.setData(defaultList);
        }
    }


    @Override
    protected void bindView(View rootView) {
        mZeJiHeight = Tools.dip2px(getContext(), 50);
        mScreenWidth = DisplayUtil.getScreenWidth(getContext()) - Tools.dip2px(getContext(), 50);
        // Item width is one sixth of the screen width less 50dp. A 1080px screen at 3x density
        // gives (1080-150)/6 = 155px, and sycnPosition scrolls in steps of this width.
        mTimeIndexWidthPx = mScreenWidth / 6;
        // If that width rounds to zero, the 50dp item height is used instead.
        if (mTimeIndexWidthPx == 0){
            mTimeIndexWidthPx = mZeJiHeight;
        }
        toollist_rv = (RecyclerView) findViewById(R.id.toollist_rv);
        mExpendPoint = (ExpendPoint)findViewById(R.id.expend_point);
        content_ll = (LinearLayout)findViewById(R.id.content_ll);
        home_tip_yi_recycle = (RecyclerView) findViewById(R.id.home_tip_yi_recycle);
        home_tip_yi_recycle_sp = findViewById(R.id.home_tip_yi_recycle_sp);
        jiri_ll = (FrameLayout) findViewById(R.id.jiri_ll);
        close_jiri_iv = (ImageView) findViewById(R.id.close_jiri_iv);
        // The adapter starts empty and is attached to the list before getZeJiInfo fills it.
        mAdapter = new JiriAdapter(getContext(), null);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        home_tip_yi_recycle.setLayoutManager(manager);
        home_tip_yi_recycle.setAdapter(mAdapter);
        getZeJiInfo();
        close_jiri_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(extendListHeaderStateListener!=null){
                    // The close button asks the state listener to move to RESET rather than hiding
                    // the strip itself.
                    extendListHeaderStateListener.stateChanged(State.RESET);
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return toollist_rv;
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        View container = LayoutInflater.from(context).inflate(R.layout.extend_header, null);
        return container;
    }

    /**
     * These pixel sizes are computed once, when the view is constructed, from the application
     * context's density.
     */
    float containerHeight = Tools.dip2px(ZendeRaApplication.getInstance(), 40);

    float listHeight = Tools.dip2px(ZendeRaApplication.getInstance(), 100);

    @Override
    public int getContentSize() {
        return (int) containerHeight;
    }

    @Override
    public int getListSize() {
        // While the strip is visible, the list size grows by 50dp, so the pull must go that much
        // further to reach it.
        if(jiri_ll.getVisibility() == View.VISIBLE){
            return (int) listHeight + Tools.dip2px(ZendeRaApplication.getInstance(), 50);
        }
        return (int) listHeight;
    }

    @Override
    protected void onReset() {
        mExpendPoint.setVisibility(View.VISIBLE);
        mExpendPoint.setAlpha(1.f);
        mExpendPoint.setTranslationY(0);
        content_ll.setTranslationY(0);
        // Clearing the flag lets onPull animate the dot again on the next pull.
        arrivedListHeight = false;
    }

    @Override
    protected void onPullToRefresh() {

    }

    @Override
    protected void onReleaseToRefresh() {

    }

    @Override
    protected void onRefreshing() {

    }

    @Override
    protected void onArrivedListHeight() {
        arrivedListHeight = true;
    }

    @Override
    public void onPull(int scrollValue) {
        // scrollValue may be negative; only its magnitude is used.
        int needListHeight = getListSize();
        if(!arrivedListHeight){
            mExpendPoint.setVisibility(View.VISIBLE);
            // Phase one covers pulls up to containerHeight (40dp), with percent = distance /
            // containerHeight. A 20dp pull gives 0.5, where the dot has reached full size.
            float percent = Math.abs(scrollValue)/containerHeight;
            int over  = Math.abs(scrollValue) - (int)containerHeight;

            Log.d("padding2","percent:"+ percent + " offset:"+ scrollValue);

            float trans;
            if(percent <= 1){
                mExpendPoint.setPercent(percent);
                // The dot moves up half as fast as the pull, offset by half its own height, while
                // the content row stays hidden one container height up.
                trans = -Math.abs(scrollValue)/2 + mExpendPoint.getHeight()/2;
                Log.d("padding2","1 trans:"+ trans + " visible:" +mExpendPoint.getVisibility());
                mExpendPoint.setTranslationY(trans);
                content_ll.setTranslationY(-containerHeight);
            }else{

                // Phase two maps the rest of the pull, from containerHeight to the list size, onto
                // 0..1. With 40dp and 100dp, a 70dp pull gives over = 30dp and percent2 = 0.5.
                float percent2 = Math.min(1f, over/(needListHeight - containerHeight));

                trans  = -(int)containerHeight/2 + mExpendPoint.getHeight()/2  + (int)containerHeight * percent2 /2 ;
                Log.d("padding2","2 trans:"+ trans);
                mExpendPoint.setTranslationY(trans);
                mExpendPoint.setPercent(1.f);
                // The dot fades over the first half of phase two, reaching alpha 0 at percent2
                // 0.5, while the content row slides down into place.
                mExpendPoint.setAlpha(Math.max((1-percent2*2),0));
                content_ll.setTranslationY(-(1-percent2)*containerHeight);
            }
        }

        // Past the list size, the dot is hidden and the content row moves up by half the
        // overshoot, so 20px beyond gives -10px.
        if(Math.abs(scrollValue) >= needListHeight){
            mExpendPoint.setVisibility(View.INVISIBLE);
            Log.d("padding2"," offset:"+ scrollValue + " needListHeight:" + needListHeight);
            content_ll.setTranslationY(-(Math.abs(scrollValue)-needListHeight)/2);
        }
    }

    private void sycnPosition() {
        int selectPosition = mAdapter.mSelectPositon;
        int mTimeTabOffsetLeft = home_tip_yi_recycle.computeHorizontalScrollOffset();
        // Treating each item as mTimeIndexWidthPx wide, positions from 2 up to one before the last
        // scroll so the selected item's left edge sits two and a half widths from the start.
        // Positions 0 to 2 scroll back past the start, which the list clamps. The last item, when
        // past index 2, causes no scroll.
        if (selectPosition >= 2 && selectPosition < mAdapter.getItemCount() - 1) {
            home_tip_yi_recycle.scrollBy((selectPosition - 2) * mTimeIndexWidthPx - mTimeTabOffsetLeft - mTimeIndexWidthPx / 2, 0);
        } else if (selectPosition <= 2) {
            home_tip_yi_recycle.scrollBy(-mTimeTabOffsetLeft - mTimeIndexWidthPx, 0);
        }
    }

    @Override
    public void setState(State state) {
        // Every state, repeats included, is forwarded to the listener. RESET also hides the strip
        // and clears the selection, as showExpand(false) does.
        super.setState(state);
        if(extendListHeaderStateListener != null){
            extendListHeaderStateListener.stateChanged(state);
        }
        if(state == State.RESET){

            if (jiri_ll.getVisibility() == View.VISIBLE) {
                jiri_ll.setVisibility(GONE);
                home_tip_yi_recycle_sp.setVisibility(View.GONE);
                if (mZeJiItemClickListener != null) {
                    mAdapter.clearState();
                    mZeJiItemClickListener.onClickItem("");
                }
            }
        }else if(state == State.arrivedListHeight){

        }
    }

    /**
     * Set by onArrivedListHeight and cleared by onReset; while it is true, onPull leaves the dot
     * alone.
     */
    boolean arrivedListHeight = false;

    public void setExtendListHeaderStateListener(ExtendListHeaderStateListener extendListHeaderStateListener) {
        this.extendListHeaderStateListener = extendListHeaderStateListener;
    }

    public interface ExtendListHeaderStateListener{
        void stateChanged(State state);
    }


    private boolean hasVisitedHistory = false;
}
