/*
 * Shows up to three health or fortune articles: one lead article with up to three images, and two
 * smaller rows built from the same item layout. initView inflates the layout and binds the
 * annotated views through InijectUtils.inject, then finds each row's children by ids the two rows
 * share. setData stores the list in mEntity and fills the slots by index. onClick reads the same
 * mEntity to open the tapped article in WebViewActivity, and the switch button fetches a new list
 * and passes it back through setData with the stored mType.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.HealthInfoEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.WebViewActivity;
import com.zendera.rili.utils.Tools;

import es.dmoral.toasty.Toasty;

import java.util.List;

import retrofit2.Call;

public class HealthColumn extends RelativeLayout implements View.OnClickListener {

    @FindViewById(R.id.healthcolumn_item)
    private ViewGroup mViewGroup;
    @FindViewById(R.id.healthcolumn_item_1)
    private ViewGroup mViewGroup_1;
    @FindViewById(R.id.healthcolumn_item_2)
    private ViewGroup mViewGroup_2;

    @FindViewById(R.id.Consultation_imgs_1)
    private ImageView mIv_img_1;
    @FindViewById(R.id.Consultation_imgs_2)
    private ImageView mIv_img_2;
    @FindViewById(R.id.Consultation_imgs_3)
    private ImageView mIv_img_3;
    private ImageView mIv_item_content_1;
    private ImageView mIv_item_content_2;

    @FindViewById(R.id.Consultation_tv_content_1)
    private TextView mTv_content;
    private TextView mTv_item_content_1;
    private TextView mTv_item_content_2;

    @FindViewById(R.id.Consultation_tv_name_1)
    private TextView mTv_name_1;
    private TextView mTv_item_name_1;
    private TextView mTv_item_name_2;

    @FindViewById(R.id.Consultation_tv_readcount_1)
    private TextView mTv_readcount_1;
    private TextView mTv_item_count_1;
    private TextView mTv_item_count_2;

    @FindViewById(R.id.health_switch)
    private TextView mTv_switch;
    @FindViewById(R.id.health_title)
    private TextView mTv_title;

    private List<HealthInfoEntity> mEntity;
    /**
     * Stays -1 until setData runs. The switch button passes it back, so any value other than 1 or
     * 2 leaves the title as it was.
     */
    private int mType = -1;

    public HealthColumn(Context context) {
        super(context);
        initView(context);
    }

    public HealthColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HealthColumn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_healthcolumn, this, true);
        // Must come after inflate, because injection looks up the annotated ids among the children
        // just added, and the row lookups below use the injected row groups.
        InijectUtils.inject(this);

        // These are looked up by hand inside each row, not injected, because both rows reuse the
        // same child ids and each must be found within its own row.
        mTv_item_content_1 = (TextView) mViewGroup_1.findViewById(R.id.healthcolumn_tv_content_2);
        mTv_item_content_2 = (TextView) mViewGroup_2.findViewById(R.id.healthcolumn_tv_content_2);
        mTv_item_name_1 = (TextView) mViewGroup_1.findViewById(R.id.healthcolumn_tv_name_2);
        mTv_item_name_2 = (TextView) mViewGroup_2.findViewById(R.id.healthcolumn_tv_name_2);
        mTv_item_count_1 = (TextView) mViewGroup_1.findViewById(R.id.healthcolumn_tv_readcount_2);
        mTv_item_count_2 = (TextView) mViewGroup_2.findViewById(R.id.healthcolumn_tv_readcount_2);
        mIv_item_content_1 = (ImageView) mViewGroup_1.findViewById(R.id.healthcolumn_imgs_4);
        mIv_item_content_2 = (ImageView) mViewGroup_2.findViewById(R.id.healthcolumn_imgs_4);


        // The lead block and both rows share this listener, and onClick tells them apart by view
        // id.
        mTv_switch.setOnClickListener(this);
        mViewGroup.setOnClickListener(this);
        mViewGroup_1.setOnClickListener(this);
        mViewGroup_2.setOnClickListener(this);

    }

    /**
     * Fills slots by list index: index 0 goes to the lead block, and 1 and 2 go to the small rows.
     * Entries past index 2 are ignored, and a slot with no entry keeps its earlier contents.
     */
    public void setData(final int type, List<HealthInfoEntity> entity) {
        try {
            mType = type;


            // Empties the list object from the previous call before dropping it, so a caller still
            // holding that list sees it cleared.
            if (mEntity != null) {
                mEntity.clear();
            }

            mEntity = entity;
            if (type == 1) {
                mTv_title.setText(this.getResources().getText(R.string.Consultation_health));
            } else if (type == 2) {
                mTv_title.setText(this.getResources().getText(R.string.Consultation_yunshi));
            }
            for (int i = 0; i < entity.size(); i++) {

                HealthInfoEntity infoEntity = entity.get(i);

                if (i == 0) {
                    this.mTv_content.setText(infoEntity.getTitle());

                    // Images load only for indices that exist, so a lead article with a single
                    // image fills mIv_img_1 and leaves the other two as they were.
                    if (infoEntity.getImageLists().size() > 2)
                        Glide.with(ZendeRaApplication.getInstance()).load(infoEntity.getImageLists().get(2)).into(mIv_img_3);
                    if (infoEntity.getImageLists().size() > 1)
                        Glide.with(ZendeRaApplication.getInstance()).load(infoEntity.getImageLists().get(1)).into(mIv_img_2);
                    if (infoEntity.getImageLists().size() > 0)
                        Glide.with(ZendeRaApplication.getInstance()).load(infoEntity.getImageLists().get(0)).into(mIv_img_1);
                    mTv_name_1.setText(infoEntity.getSourceName());
                    // Page views arrive as a string and are parsed here. A value that isn't a
                    // number throws, and the catch at the end stops filling the remaining slots.
                    // The suffix means "people have viewed".
                    mTv_readcount_1.setText(Tools.getFormNum(Integer.valueOf(infoEntity.getPageViews())) + "人看过");
                } else if (i == 1) {
                    mTv_item_name_1.setText(infoEntity.getSourceName());
                    mTv_item_count_1.setText(Tools.getFormNum(Integer.valueOf(infoEntity.getPageViews())) + "人看过");
                    mTv_item_content_1.setText(infoEntity.getTitle());
                    // Unlike the lead slot, this reads the first image without a size check, so an
                    // empty image list throws and the catch ends filling for later entries.
                    Glide.with(ZendeRaApplication.getInstance()).load(infoEntity.getImageLists().get(0)).into(mIv_item_content_1);

                } else if (i == 2) {
                    mTv_item_name_2.setText(infoEntity.getSourceName());
                    mTv_item_count_2.setText(Tools.getFormNum(Integer.valueOf(infoEntity.getPageViews())) + "人看过");
                    mTv_item_content_2.setText(infoEntity.getTitle());
                    Glide.with(ZendeRaApplication.getInstance()).load(infoEntity.getImageLists().get(0)).into(mIv_item_content_2);


                }

            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.health_switch:
                // Checks connectivity first, so a tap while offline shows a toast instead of
                // sending a request.
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Toasty.normal(ZendeRaApplication.getInstance(), "网络不给力，请稍候再试").show();
                    return;
                }
                // On success the response goes through setData with the current mType, replacing
                // mEntity and refreshing the filled slots. A failure changes nothing.
                ConsultationManager.getHealthInfo(new Ku6NetWorkCallBack<List<HealthInfoEntity>>() {
                    @Override
                    public void onSucess(Call<List<HealthInfoEntity>> call, List<HealthInfoEntity> response) {
                        setData(mType, response);
                    }

                    @Override
                    public void onFail(Call<List<HealthInfoEntity>> call, Object response) {

                    }
                });
                break;
            case R.id.healthcolumn_item:
                // items may be tapped before data has arrived or when fewer entries were loaded
                if (mEntity != null && mEntity.size() > 0) {
                    WebViewActivity.startActivity(getContext(), mEntity.get(0));
                }
                break;
            case R.id.healthcolumn_item_1:
                if (mEntity != null && mEntity.size() > 1) {
                    WebViewActivity.startActivity(getContext(), mEntity.get(1));
                }
                break;
            case R.id.healthcolumn_item_2:
                // With a two-entry list this check fails, so tapping the second small row does
                // nothing.
                if (mEntity != null && mEntity.size() > 2) {
                    WebViewActivity.startActivity(getContext(), mEntity.get(2));
                }
                break;
        }
    }

}
