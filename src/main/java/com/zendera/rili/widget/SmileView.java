/*
 * Shows a joke's text and fetches a new joke from ConsultationManager when the switch label is
 * tapped. The two text views are filled through @FindViewById annotations by InijectUtils.inject.
 * The text can also be set directly through setData.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.JokeEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.utils.Tools;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;

public class SmileView extends RelativeLayout {

    /**
     * Both annotated fields are used right after InijectUtils.inject runs in initView, so they
     * hold their views only from that point on.
     */
    @FindViewById(R.id.smile_tv_content)
    private TextView mTv_content;
    @FindViewById(R.id.smile_tv_switch)
    private TextView mTv_switch;

    public SmileView(Context context) {
        super(context);
        initView(context);
    }

    public SmileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmileView(Context context, AttributeSet attrs,
                     int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_smile, this, true);
        // Must follow the inflate call, since the annotated ids only exist in this view tree once
        // view_smile has been inflated.
        InijectUtils.inject(this);
        mTv_switch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection it only shows a toast saying the network is poor and to try
                // later, and sends no request.
                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                    Toasty.normal(ZendeRaApplication.getInstance(), "网络不给力，请稍候再试").show();
                    return;
                }
                // A successful response replaces the text. onFail is empty, so a failed request
                // leaves the current joke in place and shows no message.
                ConsultationManager.getJokeInfo(new Ku6NetWorkCallBack<JokeEntity>() {
                    @Override
                    public void onSucess(Call<JokeEntity> call, JokeEntity response) {
                        mTv_content.setText(response.getContent());
                    }

                    @Override
                    public void onFail(Call<JokeEntity> call, Object t) {

                    }
                });
            }
        });
    }

    /**
     * data must not be null, because getContent is called on it directly.
     */
    public void setData(JokeEntity data) {
        mTv_content.setText(data.getContent());
    }
}
