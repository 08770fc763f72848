/*
 * Shows ZeJi entries in a 4-column grid inside an inflated tool layout, and supplies the shared
 * entry list built from two parallel string arrays. getAllList creates a new list of all eight
 * entries on each call, with type equal to the array index. showData appends either the first four
 * or the last four entries to this view's list and sets a new adapter over it.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zendera.rili.R;
import com.zendera.rili.entity.AlmanacZejIEntity;
import com.zendera.rili.widget.adapter.AlmanacZeJiItemAdapter;
import com.zendera.rili.widget.recycleview.ItemRecycleView;

import java.util.ArrayList;
import java.util.List;

public class AlmanacZejiView extends RelativeLayout {

    private ItemRecycleView mRecycle_tool;
    private GridLayoutManager mManger;
    /**
     * Entries are appended by showData and the list is not cleared, so each call adds to what
     * earlier calls added: calling showData(0) twice leaves eight entries.
     */
    private List<AlmanacZejIEntity> mList = new ArrayList<>();

    public AlmanacZejiView(Context context) {
        super(context);
        initView();
    }

    public AlmanacZejiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AlmanacZejiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tool_almanac, this, true);
        mManger = new GridLayoutManager(getContext(), 4);
        mRecycle_tool = (ItemRecycleView) findViewById(R.id.tool_view_recycle);
        mRecycle_tool.setLayoutManager(mManger);
        mRecycle_tool.setFocusableInTouchMode(false);
        mRecycle_tool.requestFocus();
    }

    private AlmanacZeJiItemAdapter mAdapter;
    /**
     * select and contents are parallel arrays: the same index gives an entry's title and its
     * content, so both must keep the same length and order. getAllList loops to select.length.
     */
    public static final String[] select = new String[]{"全部", "嫁娶", "入宅", "开市", "求医", "盖屋", "祭祀", "会亲友"};
    public static final String[] contents = new String[]{"全部列表", "结婚嫁娶", "乔迁", "开业大吉", "求医问药", "盖房子", "祭祀祈福", "会亲友"};

    public static List<AlmanacZejIEntity> getAllList() {
        List<AlmanacZejIEntity> list = new ArrayList<>();
        for (int i = 0; i < select.length; i++) {
            AlmanacZejIEntity entity = new AlmanacZejIEntity();
            entity.type = i;
            entity.title = select[i];
            entity.content = contents[i];
            list.add(entity);
        }
        return list;
    }

    /**
     * Type 0 appends indices 0 to 3, and type 1 appends indices 4 to 7. Any other type appends
     * nothing but still builds a new adapter over the current list.
     */
    public void showData(int type) {
        if (type == 0) {
            for (int i = 0; i < 4; i++) {
                AlmanacZejIEntity entity = new AlmanacZejIEntity();
                entity.type = i;
                entity.title = select[i];
                entity.content = contents[i];
                mList.add(entity);
            }
        } else if (type == 1) {
            for (int i = 4; i < 8; i++) {
                AlmanacZejIEntity entity = new AlmanacZejIEntity();
                entity.type = i;
                entity.title = select[i];
                entity.content = contents[i];
                mList.add(entity);
            }
        }

        mAdapter = new AlmanacZeJiItemAdapter(getContext(), mList);
        mRecycle_tool.setAdapter(mAdapter);
    }
}
