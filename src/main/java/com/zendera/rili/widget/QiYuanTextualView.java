/*
 * Frame layout that rotates tip lines in a BulletinView and opens the matching link when a line is
 * tapped. setDataList keeps only the non-null entries, passes their htmlstr values to the
 * bulletin, and starts or stops flipping. pageShown and pageHide resume or pause flipping only
 * when more than one entry is held. A tap maps the clicked position back to the kept entry, parses
 * its url, and passes the resulting NotifyEntity to SchemeSwitchManager.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.QiYuanPaomadengEntity;
import com.zendera.rili.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class QiYuanTextualView extends FrameLayout implements BulletinView.OnItemClickListener {
    private BulletinView bulletinView;
    /**
     * After setDataList this holds only the non-null entries, so its indexes line up with the tips
     * shown.
     */
    private List mList;
    private String position;
    public QiYuanTextualView(Context context) {
        this(context, null);
    }

    public QiYuanTextualView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public QiYuanTextualView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context,R.layout.view_shen_textual_view,this);
        bulletinView = (BulletinView) findViewById(R.id.textual_content_title_view);
        bulletinView.setTextColor(R.color.color_FFAE59);
        // An empty click listener makes the layout clickable, so taps on it are consumed here
        // instead of reaching views behind it.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        bulletinView.setOnItemClickListener(this);
    }

    public void pageShown() {
        if(bulletinView != null && mList != null && mList.size() > 1){
            if(!bulletinView.isFlipping()){
                bulletinView.startFlipping();
            }
        }
    }

    public void pageHide() {
        if(bulletinView != null && mList != null && mList.size() > 1){
            if(bulletinView.isFlipping()){
                bulletinView.stopFlipping();
            }
        }
    }

    public void setDataList(List<QiYuanPaomadengEntity> list){
        mList = list;
        // Null or empty input returns early but has already replaced mList, so pageShown and
        // pageHide stop acting while the bulletin keeps its previous lines.
        if(mList == null || mList.size()<=0)
            return;
        List<String> mTips = new ArrayList<>();
        List<QiYuanPaomadengEntity> items = new ArrayList<>();
        for (int i = 0; i <list.size() ; i++) {
            QiYuanPaomadengEntity item = list.get(i);
            if(item!=null) {
                items.add(item);
                mTips.add(item.htmlstr);
            }
        }
        // Swapping in the filtered list keeps positions aligned. For example, with [A, null, B]
        // the tips are [A, B], and a click at index 1 opens B.
        mList = items;
        bulletinView.setShenLeftTipStrinng(mTips);
        // A single tip stops flipping. Otherwise the interval is 3 seconds, and flipping starts
        // here, as the lines arrive after pageShown.
        if (mTips.size() != 1) {
            // An input whose entries are all null leaves zero tips and still takes this branch.
            bulletinView.setFlipInterval(3000);
            bulletinView.startRunning();
        }else{
            bulletinView.stopFlipping();
        }
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public void onItemClick(int position) {
        // The tap is ignored whenever Tools.fittleQuickClick returns true.
        if (Tools.fittleQuickClick()) {
            return;
        }
        // Positions outside the held list do nothing.
        if (mList != null&& mList.size()>position) {
            QiYuanPaomadengEntity item = (QiYuanPaomadengEntity) mList.get(position);

            switchTargetPage(item);
        }

    }

    private void switchTargetPage(QiYuanPaomadengEntity item) {
        try {
            if (item == null || item.url == null)
                return;
            Uri uri = Uri.parse(item.url);
            // Only a non-null NotifyEntity from jumpActivity leads to a switch. Any exception
            // thrown while parsing or switching is caught and dropped, so a bad url has no effect.
            if (uri != null) {
                NotifyEntity entity = NotificationManager.jumpActivity(uri);
                if(entity!=null){
                    entity.setTitle(entity.getTitle());
                }
                if (entity != null) {
                    SchemeSwitchManager.switchActivity(getContext(),entity,"祈福TAB跑马灯");
                }
            }
        } catch (Exception e) {

        }
    }
}
