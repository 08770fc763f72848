/*
 * Lists collected songs and tracks which single row is playing. mSelectPosition records the index
 * of the playing row, and mSelectHolder points at the holder currently showing the play state.
 * onBindViewHolder uses these to mark or reset each row. The per-row play listener switches the
 * selection to the tapped row, resets the previous one, and forwards play, pause and start to the
 * outer listener.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.R;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.FoMusicLineView;

import java.util.ArrayList;
import java.util.List;

public class MusicCollectViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * This is the only holder this adapter expects to show the play state. It is cleared whenever
     * that holder is rebound to a different row, so it never points at the wrong row.
     */
    private FoMusicViewHolder mSelectHolder;
    public List<FoMusicEntity> mMusicList = new ArrayList<>();
    public int mSelectPosition = -1;
    private FoMusicLineView.OnPlayListener mOnPlayListener;

    public MusicCollectViewAdapter(Context context) {
        mContext = context;
    }

    public void setSelectPosition(int selectPosition) {
        // Passing -1 also drops the held holder, so the next onPlay on any row counts as a new
        // selection.
        if (selectPosition == -1) {
            mSelectHolder = null;
        }
        mSelectPosition = selectPosition;
    }

    /**
     * The list is cleared and then refilled with the given items, and a null argument leaves it
     * empty. mSelectPosition is kept, so the same index is marked after the rebind.
     */
    public void setDate(List<FoMusicEntity> musicList) {
        CustomLog.e("当前播放的音乐position6=：" + mSelectPosition + "，" + this);
        mMusicList.clear();
        if (musicList != null)
            mMusicList.addAll(musicList);
    }

    public void addDate(List<FoMusicEntity> musicList) {
        if (musicList != null)
            mMusicList.addAll(musicList);
    }

    public void setOnPlayListener(FoMusicLineView.OnPlayListener onPlayListener) {
        mOnPlayListener = onPlayListener;
    }

    private static int MUSIC_TYPE = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == MUSIC_TYPE) {
            View musicLayoutView = LayoutInflater.from(mContext).inflate(R.layout.item_fo_music_album_item, parent, false);
            FoMusicViewHolder musicViewHolder = new FoMusicViewHolder(musicLayoutView);
            viewHolder = musicViewHolder;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FoMusicViewHolder) {
            CustomLog.e("当前设置收藏佛乐数据==1 ");
            final FoMusicEntity entity = mMusicList.get(position);
            final FoMusicViewHolder foMusicViewHolder = (FoMusicViewHolder) holder;
            // The row receives position + 1, so the first row gets 1.
            foMusicViewHolder.foMusicLineView.setData(entity, position + 1);
            CustomLog.e("当前播放的音乐position7=：" + mSelectPosition + "，" + entity.title);
            // If this row is the selected one, its holder becomes mSelectHolder and shows the
            // playing state again, even when the holder was recycled from another row.
            if (mSelectPosition == position) {
                mSelectHolder = foMusicViewHolder;
                mSelectHolder.foMusicLineView.changePlayStatus(true);
            } else {
                CustomLog.e("当前播放的音乐position7==：" + foMusicViewHolder);
                // A recycled holder that used to show the selection now shows a different row, so
                // the reference is dropped before the row is reset to its default look.
                if (mSelectHolder == foMusicViewHolder) {
                    mSelectHolder = null;
                }
                foMusicViewHolder.foMusicLineView.showDefault();
            }
            foMusicViewHolder.foMusicLineView.setOnPlayListener(new FoMusicLineView.OnPlayListener() {


                @Override
                public void onPlay(FoMusicLineView lineView, FoMusicEntity musicEntity) {
                    // A tap on the row that is already selected does nothing. A different row gets
                    // the new position, the outer callback, a reset of the old row's view, and
                    // then becomes mSelectHolder.
                    if (mSelectHolder != foMusicViewHolder) {
                        mSelectPosition = position;
                        if (mOnPlayListener != null) {
                            mOnPlayListener.onPlay(lineView, musicEntity);
                        }
                        if (mSelectHolder != null) {
                            mSelectHolder.foMusicLineView.showDefault();
                        }
                        mSelectHolder = foMusicViewHolder;
                    }
                }

                @Override
                public void Pause(FoMusicLineView lineView, FoMusicEntity musicEntity) {
                    // The view reset here is the selected holder's, not necessarily lineView's.
                    // mSelectPosition is left unchanged.
                    if (mSelectHolder != null) {
                        mSelectHolder.foMusicLineView.showDefault();
                    }
                    if (mOnPlayListener != null) {
                        mOnPlayListener.Pause(lineView, musicEntity);
                    }
                }

                @Override
                public void Start(FoMusicLineView lineView, FoMusicEntity musicEntity) {
                    // Start does not change the selection. It only forwards to the outer listener,
                    // if one is set.
                    if (mOnPlayListener != null) {
                        mOnPlayListener.Start(lineView, musicEntity);
                    }

                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mMusicList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return MUSIC_TYPE;
    }


    public class FoMusicViewHolder extends RecyclerView.ViewHolder {

        private FoMusicLineView foMusicLineView;

        public FoMusicViewHolder(View view) {
            super(view);
            // The row view is looked up by id, and the collect-cancel dialog flag is turned on
            // once at creation. Because holders are reused, the setting carries over to every row
            // the holder later shows.
            foMusicLineView = (FoMusicLineView) view.findViewById(R.id.item_music_album_view);
            foMusicLineView.setIsShowCancleCollectDialog(true);
        }
    }
}
