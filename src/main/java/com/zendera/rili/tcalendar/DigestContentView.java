/*
 * Compound view that inflates one digest card into itself and shows a digest's text, an optional
 * source line, the poster's nickname and avatar, and its share, like and comment counts. Every
 * constructor runs initView, which looks up the child views and applies the digest typeface to the
 * content text when TypefaceManager has one. setDigestInfo fills the whole card from a
 * DigestEntity.Detail, and changeNumber later updates only the three counters.
 */
package com.zendera.rili.tcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.DigestEntity;
import com.zendera.rili.utils.CircleTransform;

public class DigestContentView extends RelativeLayout {
	private TextView mTv_content;
	private TextView mTv_source;
	private ImageView mIv_photo;
	private TextView mTv_nickName;
	private TextView mTv_share_num;
	private TextView mTv_like_num;
	private TextView mTv_comment_num;
	public DigestContentView(Context context) {
		super(context);
		initView(context);
	}

	public DigestContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DigestContentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_digest_layout, this, true);
		mTv_content = (TextView) findViewById(R.id.view_digest_content);
		mTv_nickName = (TextView) findViewById(R.id.view_digest_nikename);
		mTv_share_num = (TextView) findViewById(R.id.view_digest_share_text);
		mTv_like_num = (TextView) findViewById(R.id.view_digest_like_text);
		mTv_comment_num = (TextView) findViewById(R.id.view_digest_comment_text);
		mTv_source = (TextView) findViewById(R.id.view_digest_source);
		mIv_photo = (ImageView) findViewById(R.id.view_digest_photo);
		// Without a loaded typeface the content text keeps the layout's default font.
		if (TypefaceManager.getInstance(context).getTypeface_digest() != null) {
			mTv_content.setTypeface(TypefaceManager.getInstance(context).getTypeface_digest());
		}
	}

	public void setDigestInfo(DigestEntity.Detail entity) {
		// Type 1 hides the source line, and type 2 shows it as a dash followed by the author and
		// the source in title marks. Any other type leaves the visibility as the previous binding
		// set it.
		if (entity.type == 1) {
			mTv_source.setVisibility(GONE);
		} else if (entity.type == 2) {
			mTv_source.setVisibility(VISIBLE);
			mTv_source.setText("—— " + entity.author + "《" + entity.source + "》");
		}
		mTv_content.setText(entity.content);
		mTv_nickName.setText(entity.nickname);
		// Appending an empty string turns the int into text. A bare int passed to setText would be
		// read as a string resource id.
		mTv_share_num.setText(entity.shares + "");
		mTv_comment_num.setText(entity.comments + "");
		mTv_like_num.setText(entity.ups + "");
		Glide.with(getContext()).load(entity.headimgurl).centerCrop().transform(new CircleTransform(getContext())).into(mIv_photo);
	}

	/**
	 * The parameters come in the order ups, shares, comments, which is not the order the labels
	 * are set below.
	 */
	public void changeNumber(int ups, int shares, int comments) {
		mTv_share_num.setText(shares + "");
		mTv_comment_num.setText(comments + "");
		mTv_like_num.setText(ups + "");
	}
}
