/*
 * Shows a popup menu below an anchor view, with one row per menu entry showing a name and an icon
 * loaded through ImageLoadManager. createPopWindow must run before setMenus, because it inflates
 * the row container and stores the context that rows are inflated with. A tap on a row passes that
 * entry's target URL to the one registered listener. Closing the popup notifies the same listener
 * 300 ms later. isShow follows this class's own show and dismiss calls, while isVisible reads the
 * PopupWindow's state.
 */
package com.zennora.webreader.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennora.webreader.ImageLoadManager;
import com.zennora.webreader.R;
import com.zennora.webreader.entity.MenuEntity;
import com.zennora.webreader.utils.WebReadLogUtils;

import java.util.List;

/**
 * 显示在首页的popupwindow
 *
 */

public class PopHomeMoreView {
	private LinearLayout mLl_more_layout;
	private OnItemClickListener onItemClickListener;
	private Context mContext;
	public PopupWindow mPopWindow;
	/**
	 * Built without a Looper, so it posts to the thread that constructs this object.
	 */
	private Handler mHandler = new Handler();
	private boolean isShow;


	public void createPopWindow(Context context) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_more_layout, null, false);
		mPopWindow = new PopupWindow(context);
		mPopWindow.setContentView(contentView);
		mLl_more_layout = (LinearLayout) contentView.findViewById(R.id.pop_more_layout);
		this.mContext = context;
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// A background drawable lets outside touches dismiss the window, and being fully
		// transparent it leaves the layout's own look.
		mPopWindow.setBackgroundDrawable(dw);
		mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopWindow.setOutsideTouchable(true);
	
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				isShow = false;
				// The listener is checked when the delayed task runs, not at dismissal, so a
				// listener set within those 300 ms is still called.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(onItemClickListener != null){
							onItemClickListener.dismiss();
						}
					}
				},300);
				
			}
		});
	}

	public void showAsLocation(final View view) {
		// Posting waits until the anchor's message queue runs; if createPopWindow was never
		// called, nothing is shown.
		view.post(new Runnable() {
			@Override
			public void run() {
				if (mPopWindow!=null){
					isShow = true;
					// The overload taking a gravity exists only from API 19, so older versions use
					// the default alignment.
					if (Build.VERSION.SDK_INT >= 19) {
						mPopWindow.showAsDropDown(view,0,0, 5);
					}else{
						mPopWindow.showAsDropDown(view, 0, 0);
					}
				}
			}
		});
	}

	
	public interface OnItemClickListener{
		public void onItemClick(String url);
		public void dismiss();
	}
	
	public void setMenus(List<MenuEntity> menus){
		if (menus!=null&&menus.size()>0){
			// Rows are appended after any already present; with three menus, only index 2 gets
			// isBottom and loses its divider.
			for(int i = 0;i<menus.size();i++){		
				WebReadLogUtils.d("menu is Bottom:"+(i==menus.size()-1));
				mLl_more_layout.addView(getMenuView(menus.get(i),i==menus.size()-1));
			}
		}
	}
	
	private View getMenuView(final MenuEntity menuEntity,boolean isBottom){
		View pop_menu_item = LayoutInflater.from(mContext).inflate(R.layout.item_pop_menu, null, false);
		TextView tv_menu_name = (TextView) pop_menu_item.findViewById(R.id.menu_name);
		
		ImageView menu_icon = (ImageView) pop_menu_item.findViewById(R.id.menu_icon);
		tv_menu_name.setText(menuEntity.menu_name);
		View bottomLine = pop_menu_item.findViewById(R.id.pop_more_line);
		//是否是最底部
		if(isBottom){
			bottomLine.setVisibility(View.GONE);
		}
		
		ImageLoadManager.loadImage(menu_icon, menuEntity.menu_icon);
		pop_menu_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onItemClickListener!=null){
					onItemClickListener.onItemClick(menuEntity.menu_targert_url);
				}
			}
		});
		return pop_menu_item;
	}
	
	public void dismiss(){
		isShow = false;
		if(mPopWindow!=null){
			// If the window is showing, this also fires the dismiss listener set in
			// createPopWindow.
			mPopWindow.dismiss();
		}
	}
	
	public boolean isVisible(){
		if(mPopWindow!=null){
			return mPopWindow.isShowing();
		}else{
			return false;
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	public boolean isShow() {
        return this.isShow;
    }

}
