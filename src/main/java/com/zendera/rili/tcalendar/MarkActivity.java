/*
 * Shows digest topic tags in a four-column grid and reports the tag the user picks. doBusiness
 * requests the tag list through ConsultationManager and reads the type extra that startActivity
 * put on the intent. A tapped tag makes mSelectListener post a SelectMarkEvent carrying that tag
 * and type on the default EventBus, and then the screen closes. The back button only finishes.
 */
package com.zendera.rili.tcalendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.DigestMarkEntity;
import com.zendera.rili.event.SelectMarkEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class MarkActivity extends BaseActivity {
	@FindViewById(R.id.title_back)
	private ImageView mIv_back;
	@FindViewById(R.id.mark_recycleView)
	private RecyclerView mMarkRecycle;
	private List<DigestMarkEntity> mMarkList;
	MarkAdapter mMarkAdapter;
	private GridLayoutManager mManager;
	private static String NAME_TYPE = "type";
	private int type;

	public static void startActivity(Context context,int type) {
		Intent intent = new Intent();
		intent.putExtra(NAME_TYPE,type);
		intent.setClass(context, MarkActivity.class);
		context.startActivity(intent);
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_mark;
	}

	@Override
	public void initView(View view) {
		// Must run first, because it fills the @FindViewById fields that the following lines use.
		InijectUtils.inject(this);
		mManager = new GridLayoutManager(this, 4);
		mMarkAdapter = new MarkAdapter(this, mSelectListener);
		mMarkRecycle.setLayoutManager(mManager);
		mMarkRecycle.setAdapter(mMarkAdapter);
		mIv_back.setOnClickListener(this);
	}

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void doBusiness(Context mContext) {
		getMarkList();
		// Falls back to -1 when the intent has no type extra, and selection events then carry that
		// value.
		type = getIntent().getIntExtra(NAME_TYPE,-1);
	}

	@Override
	public void widgetClick(View v) {
		if (v == mIv_back) {
			finish();
		}
	}

	/*----------------------获取精华话题标签----------------------*/
	private void getMarkList() {
		ConsultationManager.getDigestMark(new Ku6NetWorkCallBack<BaseEntity<List<DigestMarkEntity>>>() {
			@Override
			public void onSucess(Call<BaseEntity<List<DigestMarkEntity>>> call, BaseEntity<List<DigestMarkEntity>> response) {
				// Only a non-null response with err 0 and a non-empty list reaches the adapter. In
				// every other case, including a failed request, the grid stays as it was.
				if (response!=null&&response.getErr()==0){
					mMarkList = response.getData();
					if (mMarkList!=null&&mMarkList.size()>0){
						mMarkAdapter.setData(mMarkList);
					}
				}
			}

			@Override
			public void onFail(Call<BaseEntity<List<DigestMarkEntity>>> call, Object error) {

			}
		});
	}

	private View.OnClickListener mSelectListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag holds the entity that MarkAdapter set on the row just before calling this
			// listener.
			DigestMarkEntity entity = (DigestMarkEntity) v.getTag();
			SelectMarkEvent event = new SelectMarkEvent();
			event.mMarkEntity = entity;
			event.type = type;
			EventBus.getDefault().post(event);
			finish();
		}
	};
}
