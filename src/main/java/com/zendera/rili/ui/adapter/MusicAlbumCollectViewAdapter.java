/*
 * Lists the user's collected music albums and lets the user open an album or cancel its
 * collection. setDate replaces the rows and addDate appends more, and onBindViewHolder fills each
 * row with its image, title and track count. Tapping a row opens the album detail screen. Tapping
 * the more button opens a dialog, then a confirm dialog, and confirming calls changeCollectStatus.
 * That method sends the request and, on success, posts a MusicAlbumCollectChangeEvent on the
 * default EventBus. The list itself is not changed here.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.ToastManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.FoMusicAlbumEntity;
import com.zendera.rili.event.MusicAlbumCollectChangeEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.FoMusicAlbumDetailActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.FoMusicLineView;
import com.zendera.rili.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class MusicAlbumCollectViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    public List<FoMusicAlbumEntity> mMusicList = new ArrayList<>();
    public int mSelectPosition = -1;
    private FoMusicLineView.OnPlayListener mOnPlayListener;
    private FoMusicViewHolder mSelectHolder;

    public MusicAlbumCollectViewAdapter(Context context) {
        mContext = context;
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    /**
     * The list is cleared and then refilled with the given items, so a null argument leaves the
     * adapter empty. Neither this method nor addDate notifies the RecyclerView.
     */
    public void setDate(List<FoMusicAlbumEntity> musicList) {
        mMusicList.clear();
        if (musicList != null)
            mMusicList.addAll(musicList);
    }

    /**
     * The new items are appended after the current ones, which suits paged loading; a null
     * argument is ignored and nothing changes.
     */
    public void addDate(List<FoMusicAlbumEntity> musicList) {
        if (musicList != null)
            mMusicList.addAll(musicList);
    }

    public void setOnPlayListener(FoMusicLineView.OnPlayListener onPlayListener) {
        mOnPlayListener = onPlayListener;
    }

    /**
     * There is only one row type, so getItemViewType always returns this value and
     * onCreateViewHolder's branch always matches.
     */
    private static int MUSIC_TYPE = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == MUSIC_TYPE) {
            View musicLayoutView = LayoutInflater.from(mContext).inflate(R.layout.item_fo_music_album_collect_item, parent, false);
            FoMusicViewHolder musicViewHolder = new FoMusicViewHolder(musicLayoutView);
            viewHolder = musicViewHolder;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FoMusicViewHolder) {
            // The entity is captured as final so that every click listener created in this bind
            // acts on the album shown in this row. Each rebind replaces those listeners, so a
            // recycled holder never keeps the previous album.
            final FoMusicAlbumEntity musicAlbumEntity = mMusicList.get(position);
            FoMusicViewHolder musicViewHolder = (FoMusicViewHolder) holder;
            musicViewHolder.music_icon.clear();
            // The image is loaded with the application instance rather than mContext, so the load
            // is tied to the application context and not to the screen's context.
            Glide.with(ZendeRaApplication.getInstance()).load(musicAlbumEntity.image).into(musicViewHolder.music_icon);
            musicViewHolder.mTv_music_title.setText(musicAlbumEntity.title);
            // For example, a musiccount of 12 shows "共12首".
            musicViewHolder.mTv_music_play_count.setText("共" + musicAlbumEntity.musiccount+"首");
            musicViewHolder.mIv_music_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There are two dialog steps: the first dialog's click opens the confirm
                    // dialog, and only the confirm click sends the cancel request with status "0".
                    DialogManager.getInstance().getMusicAlbumCancleDialog(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
//                            取消收藏
                            DialogManager.getInstance().getCancleCollectDialog(true, mContext, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
//                                    调用取消收藏专辑接口
                                    changeCollectStatus(musicAlbumEntity, "0");
                                }
                            }).show();
                        }
                    }).show();
                }
            });
            // The whole row opens the detail screen for this album, while the more button handles
            // its own click separately.
            musicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FoMusicAlbumDetailActivity.startActivity(mContext, musicAlbumEntity);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        int count = mMusicList.size();
        // This is logged on every call, and the RecyclerView calls this method often during
        // layout.
        CustomLog.e("当前item的数据量== " + count);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return MUSIC_TYPE;
    }


    /**
     * @param status 收藏状态 0-取消收藏
     */
    public void changeCollectStatus(final FoMusicAlbumEntity foMusicAlbumEntity, String status) {
        // The request identifies the album only by albumid. The row stays on screen whatever the
        // result, so any removal must come from whoever handles the posted event.
        ConsultationManager.collectMusicAlbum(foMusicAlbumEntity.albumid,status, new Ku6NetWorkCallBack<BaseEntity>() {
            @Override
            public void onSucess(Call<BaseEntity> call, BaseEntity baseEntity) {
                // Success requires a non-null response with err equal to 0. Any other err, or a
                // null body, shows the same error toast as a network failure.
                if (baseEntity != null && baseEntity.getErr() == 0) {
                    ToastManager.showCancleCollect(ZendeRaApplication.getInstance());
                    MusicAlbumCollectChangeEvent changeEvent=new MusicAlbumCollectChangeEvent();
                    // The event carries the whole entity that was cancelled, so a receiver can
                    // match it against its own list.
                    changeEvent.foMusicAlbumEntity=foMusicAlbumEntity;
                    EventBus.getDefault().post(changeEvent);
                } else {
                    ToastManager.showCollectError(ZendeRaApplication.getInstance(), false);
                }
            }

            @Override
            public void onFail(Call<BaseEntity> call, Object o) {
                ToastManager.showCollectError(ZendeRaApplication.getInstance(), false);
            }
        });
    }

    public class FoMusicViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView music_icon;//专辑图标
        private ImageView mIv_music_more;//编辑按钮
        private TextView mTv_music_play_count;//专辑曲目数
        private TextView mTv_music_title;//专辑名字

        public FoMusicViewHolder(View view) {
            super(view);
            music_icon = (RoundImageView) view.findViewById(R.id.music_icon);
            mTv_music_title = (TextView) view.findViewById(R.id.music_title);
            mTv_music_play_count = (TextView) view.findViewById(R.id.music_play_count);
            mIv_music_more = (ImageView) view.findViewById(R.id.music_more);
        }
    }
}
