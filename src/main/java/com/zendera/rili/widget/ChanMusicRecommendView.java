/*
 * Shows recommended music albums in an embedded list view, loaded from the network on demand.
 * Tapping the card opens FoMusicActivity, and tapping an album opens its detail screen using the
 * album stored in the tapped view's tag. updateWeatherInfo sets the card's visibility from the
 * response.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.FoMusicAlbumEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.FoMusicActivity;
import com.zendera.rili.ui.FoMusicAlbumDetailActivity;
import com.zendera.rili.utils.Tools;

import java.util.List;

import retrofit2.Call;

/**
 * 佛乐专辑推荐控件
 */
public class ChanMusicRecommendView extends RelativeLayout {
    private FoMusicAlbumMoreView musicAlbumMoreView;

    public ChanMusicRecommendView(Context context) {
        super(context);
        init();
    }

    public ChanMusicRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChanMusicRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates the layout into this view, so the list child can be found right after.
        LayoutInflater.from(getContext()).inflate(R.layout.view_chanmusic_view, this, true);
        musicAlbumMoreView = findViewById(R.id.music_album_detail_list);
        // Album titles in the list are kept to one line.
        musicAlbumMoreView.setSigleLineTitle(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen opens only when Tools.fittleQuickClick returns false.
                if (!Tools.fittleQuickClick()) {
                    FoMusicActivity.startActivity(getContext(),true);
                }
            }
        });
        // The album listener is a field initializer, which runs before the constructor body, so it
        // is already set when init passes it here.
        musicAlbumMoreView.setOnClickAlbumListener(mOnClickAlbumeListener);


    }

    public void updateWeatherInfo() {
        // Unless the config flag is on, nothing is requested and visibility stays as it is.
        if (GlobalConfigManager.getInstance().QifoOpen()) {
            ConsultationManager.getHomeFoMusicAlbums(new Ku6NetWorkCallBack<BaseEntity<List<FoMusicAlbumEntity>>>() {
                @Override
                public void onSucess(Call<BaseEntity<List<FoMusicAlbumEntity>>> call, BaseEntity<List<FoMusicAlbumEntity>> listBaseEntity) {
                    // Shows the card only for a non-null response with err 0 and at least one
                    // album; any other successful response hides it.
                    if (listBaseEntity != null && listBaseEntity.getErr() == 0 && listBaseEntity.getData() != null &&
                            listBaseEntity.getData().size() > 0) {
                        setVisibility(VISIBLE);
                        musicAlbumMoreView.setData(listBaseEntity.getData());
                    } else {
                        setVisibility(GONE);
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<List<FoMusicAlbumEntity>>> call, Object errorObject) {
                }
            });
        }
    }

    private View.OnClickListener mOnClickAlbumeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The tag is cast to an album. A missing tag skips the launch, and any exception
                // here, such as one from a wrong tag type, is ignored.
                FoMusicAlbumEntity foMusicAlbumEntity = (FoMusicAlbumEntity) v.getTag();
                if (foMusicAlbumEntity != null) {
                    FoMusicAlbumDetailActivity.startActivity(getContext(), foMusicAlbumEntity,true);
                }
            } catch (Exception e) {
            }

        }
    };
}
