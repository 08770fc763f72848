/*
 * Shows a two-row page of music: row 0 holds the collected-songs view and row 1 holds the
 * recommended-songs view. The setters store the data, the listeners and one pending selection
 * index per row. onBindViewHolder pushes these into the row views and then resets each selection
 * to -1. Nothing is notified from here, so the caller sets the values and then asks the
 * RecyclerView to rebind.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.R;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.entity.MusicCollectEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.FoMusicLineView;
import com.zendera.rili.widget.MusicCollectRecommendView;
import com.zendera.rili.widget.MusicCollectView;

import java.util.ArrayList;
import java.util.List;

public class MusicCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    public List<FoMusicEntity> mMusicRecommendList = new ArrayList<>();
    private FoMusicLineView.OnPlayListener mOnPlayListener;
    private FoMusicLineView.OnPlayListener mOnPlayListener_recommend;
    /**
     * Both holder fields are overwritten on every create and bind of their type, so each one holds
     * the holder most recently created or bound for that row.
     */
    public MusicCollectViewHolder musicCollectViewHolder;
    public MusicCollectRecommendViewHolder musicCollectRecommendViewHolder;
    public MusicCollectEntity musicCollectEntity;
    private MusicCollectView.OnClickViewListener mOnClickViewListener;
    public int mMusicType;
    /**
     * A value of -1 means no pending selection. Any other value is applied once, at the next bind
     * of row 0, and then reset.
     */
    private int mCollectMusicSelect = -1;
    private int mRecommendMusicSelect = -1;

    public MusicCollectAdapter(Context context) {
        mContext = context;
    }

    public void setCollectMusicSelect(int collectSelectPosition) {
        mCollectMusicSelect = collectSelectPosition;
    }

    public void setRecommendMusicSelect(int recommendSelectPosition) {
        mRecommendMusicSelect = recommendSelectPosition;
    }

    /**
     * The type is passed with the entity to MusicCollectView.setData, so the two must be set
     * together.
     */
    public void setMusicList(MusicCollectEntity musicCollectEntity, int musicType) {
        this.musicCollectEntity = musicCollectEntity;
        mMusicType = musicType;
    }

    public void setMusicRecommendList(List<FoMusicEntity> recommendDatas) {
        // The list reference is kept as given, not copied, and a null list reaches the recommend
        // view unchanged at bind.
        mMusicRecommendList = recommendDatas;
    }

    public void setOnPlayListener(FoMusicLineView.OnPlayListener onPlayListener) {
        mOnPlayListener = onPlayListener;
    }

    public void setOnPlayListener_recommend(FoMusicLineView.OnPlayListener onPlayListener) {
        mOnPlayListener_recommend = onPlayListener;
    }

    /**
     * This overload shares its name with the OnPlayListener one; Java picks it by argument type,
     * and it stores the row-0 click-view listener.
     */
    public void setOnPlayListener(MusicCollectView.OnClickViewListener onClickViewListener) {
        mOnClickViewListener = onClickViewListener;
    }

    private int TYPE_MUSIC = 2;
    private int TYPE_MUSIC_RECOMMEND = 3;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MUSIC) {
            View musicLayoutView = LayoutInflater.from(mContext).inflate(R.layout.item_music_collect, parent, false);
            musicCollectViewHolder = new MusicCollectViewHolder(musicLayoutView);
            CustomLog.e("创建佛乐收藏对象2==" + musicCollectViewHolder);
            return musicCollectViewHolder;

        } else if (viewType == TYPE_MUSIC_RECOMMEND) {
            View musicRecommendLayoutView = LayoutInflater.from(mContext).inflate(R.layout.item_music_collect_recommend, parent, false);
            musicCollectRecommendViewHolder = new MusicCollectRecommendViewHolder(musicRecommendLayoutView);
            CustomLog.e("创建佛乐收藏推荐对象1==" + musicCollectRecommendViewHolder);
            return musicCollectRecommendViewHolder;
        } else {//默认
            View musicLayoutView = LayoutInflater.from(mContext).inflate(R.layout.item_music_collect, parent, false);
            musicCollectViewHolder = new MusicCollectViewHolder(musicLayoutView);
            return musicCollectViewHolder;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MusicCollectViewHolder) {
            CustomLog.e("创建佛乐收藏推荐对象3==" + holder);
            musicCollectViewHolder = (MusicCollectViewHolder) holder;
            // The pending selection is applied before setData and then cleared. For example, after
            // setCollectMusicSelect(3) the next bind passes 3 and any later bind passes -1, unless
            // the setter is called again.
            musicCollectViewHolder.musicCollectView.setSelectPosition(mCollectMusicSelect);
            mCollectMusicSelect = -1;
            musicCollectViewHolder.musicCollectView.setData(musicCollectEntity, mMusicType);
            musicCollectViewHolder.musicCollectView.setOnPlayListener(mOnPlayListener);
            musicCollectViewHolder.musicCollectView.setOnClickViewListener(mOnClickViewListener);
        } else if (holder instanceof MusicCollectRecommendViewHolder) {
            CustomLog.e("创建佛乐收藏推荐对象4==" + holder);
            musicCollectRecommendViewHolder = (MusicCollectRecommendViewHolder) holder;
            // Row 1 follows the same one-shot rule, using mRecommendMusicSelect and its own play
            // listener, which is separate from row 0's.
            musicCollectRecommendViewHolder.musicCollectRecommendView.setSelectPosition(mRecommendMusicSelect);
            mRecommendMusicSelect = -1;
            musicCollectRecommendViewHolder.musicCollectRecommendView.setData(mMusicRecommendList);
            musicCollectRecommendViewHolder.musicCollectRecommendView.setOnPlayListener(mOnPlayListener_recommend);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 1) {
            return TYPE_MUSIC_RECOMMEND;
        }
        return TYPE_MUSIC;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at two rows, so both views are created even when the collected or
        // recommended data is empty.
        return 2;
    }

    public class MusicCollectViewHolder extends RecyclerView.ViewHolder {
        public MusicCollectView musicCollectView;

        public MusicCollectViewHolder(View view) {
            super(view);
            // The inflated root of item_music_collect must itself be a MusicCollectView, because
            // the holder casts the root directly.
            musicCollectView = (MusicCollectView) view;
        }

    }

    public class MusicCollectRecommendViewHolder extends RecyclerView.ViewHolder {
        public MusicCollectRecommendView musicCollectRecommendView;

        public MusicCollectRecommendViewHolder(View view) {
            super(view);
            musicCollectRecommendView = (MusicCollectRecommendView) view;
        }
    }
}
