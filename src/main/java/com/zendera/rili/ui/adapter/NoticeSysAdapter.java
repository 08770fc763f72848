/*
 * Shows system notices in a RecyclerView and, for notices that carry a download link, drives an
 * update download through the shared DownloadManager. The constructor registers one DataWatcher
 * that redraws the progress bar and label of mCurrentDownloadHolder, but only while that holder is
 * still bound to the notice whose title equals the entry's name. Binding records the holder and
 * posts checkdownUpdate to set the starting label from the stored DownloadEntry. A tap, after a
 * permission check, posts clickdownUpdate, which pauses, resumes, installs or starts a new
 * download through buildDownLoadWifi. Stored entries are matched to notices by title, and the
 * watcher stays registered until removeObserver is called.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.constant.ShareConstant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.downloadlibrary.DownloadManager;
import com.zendera.rili.downloadlibrary.entities.DownloadEntry;
import com.zendera.rili.downloadlibrary.notify.DataWatcher;
import com.zendera.rili.entity.NoticeEntity;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.utils.VersionUtil;
import com.zendera.rili.widget.RoundImageView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.litepal.LitePal;

/**
 * 当期系统消息适配器
 */
public class NoticeSysAdapter extends RecyclerView.Adapter<NoticeSysAdapter.NoticeSysViewHolder> {

    /**
     * Null until setData is called; getItemCount treats null as an empty list.
     */
    private List<NoticeEntity> mList;
    private Context mContext;
    /**
     * Bound to the main looper, so the posted checkdownUpdate and clickdownUpdate work runs on the
     * UI thread after the current bind or click returns.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 当前下载的DownloadEntry
     */
    private DownloadEntry mCurrentDownLoadEntry;
    /**
     * 当前下载的holder
     */
    private NoticeSysViewHolder mCurrentDownloadHolder;
    /**
     * Kept so removeObserver can unregister the same instance that the constructor added.
     */
    private DataWatcher mDataWatcher;

    public NoticeSysAdapter(Context mContext) {
        this.mContext = mContext;
        try {
            // Any exception thrown while registering is swallowed, so the list still shows but
            // gets no live progress updates.
            DownloadManager.getInstance(ZendeRaApplication.getInstance()).addObserver(mDataWatcher = new DataWatcher() {//注册一个下载监听，但是不是当前下载的也会受到回调
                @Override
                public void notifyUpdate(DownloadEntry downloadEntry) {
                    if (downloadEntry != null) {
                        // Updates arrive for every download, so they are dropped when no row has
                        // been recorded or the recorded holder now shows a notice with a different
                        // title.
                        if (mCurrentDownloadHolder == null || !isBoundTo(mCurrentDownloadHolder, downloadEntry))
                            return;
                        // Caches the latest entry so a later tap in clickdownUpdate acts on the
                        // current status.
                        mCurrentDownLoadEntry = downloadEntry;
                        // Clears the red install background that the complete case sets, so the
                        // other states show plain text.
                        mCurrentDownloadHolder.item_notice_sys_update_progress_text.setBackgroundResource(0);
                        switch (downloadEntry.getStatus()) {
                            case downloading:
                                // Example: 512 of 2048 bytes gives 0.25 * 100 = 25, so the bar is
                                // set to 25 and the label reads "25%".
                                int progress = (int) (downloadEntry.getCurrentLength() * 1.0 / (downloadEntry.getTotalLength() * 1.0) * 100);
                                mCurrentDownloadHolder.progressBar.setProgress(progress);
                                mCurrentDownloadHolder.item_notice_sys_update_progress_text.setText(progress + "%");
                                break;
                            case error:
                                mCurrentDownloadHolder.progressBar.setProgress(0);
                                mCurrentDownloadHolder.item_notice_sys_update_progress_text.setText("重试");
                                break;
                            case complete:
                                mCurrentDownloadHolder.progressBar.setProgress(0);
                                mCurrentDownloadHolder.item_notice_sys_update_progress_text.setBackgroundResource(R.drawable.shape_red_update);
                                mCurrentDownloadHolder.item_notice_sys_update_progress_text.setText("立即安装");
                                // Completion shows the install label and also launches the
                                // installer straight away with the downloaded file.
                                VersionUtil.installApk(new File(downloadEntry.filePath));
                                break;
                            default:

                                break;
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 注销下载监听，界面销毁时调用
     */
    public void removeObserver() {
        DownloadManager.getInstance(ZendeRaApplication.getInstance()).removeObserver(mDataWatcher);
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setData(List<NoticeEntity> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public NoticeSysViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_notice_sys_layout, parent, false);
        return new NoticeSysViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NoticeSysViewHolder holder, int position) {
        try {
            // Any exception during binding is logged and the row keeps whatever it showed before.
            NoticeEntity noticeEntity = mList.get(position);
            if (noticeEntity != null) {
                holder.mIv_item_notice_icon.clear();
                Glide.with(ZendeRaApplication.getInstance()).load(noticeEntity.img).into(holder.mIv_item_notice_icon);
                holder.mTv_item_notice_time.setText(noticeEntity.updatetimeformat);
                holder.mTv_item_notice_desc.setText(noticeEntity.desc);
                holder.mTv_item_notice_title.setText(noticeEntity.title);
                // Only notices with a non-empty download link show the update row. The last row
                // bound this way becomes the watcher's target, so with several such rows only one
                // gets live progress.
                if (noticeEntity.downloadlink != null && !"".equals(noticeEntity.downloadlink)) {
                    mCurrentDownloadHolder = holder;

                    checkdownUpdate(holder, noticeEntity);
                    holder.mRl_item_notice_sys_update.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // mContext must be a SharePermissionActivity; the cast runs at click
                            // time, outside the bind's try block. When checkPermission2 returns
                            // true the download step runs at once; otherwise it runs later from
                            // permissionAllow, and a cancel does nothing.
                            if (((SharePermissionActivity) mContext).checkPermission2(
                                    new SharePermissionActivity.PermissionAllowListener() {
                                        @Override
                                        public void permissionAllow() {
                                            clickdownUpdate(holder, noticeEntity);
                                        }

                                        @Override
                                        public void permissionCancel() {

                                        }
                                    }, SharePermissionActivity.REQUEST_DOWNLOAD_CODE,
                                    ShareConstant.buildDownloadMeta())) {
                                clickdownUpdate(holder, noticeEntity);
                            }
                        }
                    });
                } else {
                    // Removes any download listener left on a recycled row that now shows a notice
                    // without a link.
                    holder.itemView.setOnClickListener(null);
                    holder.mRl_item_notice_sys_update.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            CustomLog.e("当期系统通知==3=" + e.getMessage());
        }
    }

    /**
     * 点击底部升级按钮
     *
     * @param holder
     * @param noticeEntity
     */
    private void clickdownUpdate(final NoticeSysViewHolder holder, final NoticeEntity noticeEntity) {
        if (mHandler == null)
            return;
        // Posted so the shared fields are only read and written on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The tapped row becomes the one the watcher updates from now on.
                mCurrentDownloadHolder = holder;
                // mCurrentDownLoadEntry is shared by all rows and holds whatever checkdownUpdate
                // or the watcher stored last; null means no stored download, so a fresh one is
                // started.
                if (mCurrentDownLoadEntry != null) {

                    // The status here comes from the entry's state field through
                    // DownloadManager.getDownLoadStatus, not from getStatus() as in the watcher.
                    DownloadEntry.DownloadStatus downloadStatus = DownloadManager.getDownLoadStatus(mCurrentDownLoadEntry.state);
                    switch (downloadStatus) {
                        case downloading:
                            final int progress = (int) (mCurrentDownLoadEntry.getCurrentLength() * 1.0 / (mCurrentDownLoadEntry.getTotalLength() * 1.0) * 100);
                            // A download that reports 100 percent is treated as finished and
                            // installed, rather than paused.
                            if (progress == 100) {
                                File file = new File(mCurrentDownLoadEntry.filePath);
                                if (file.exists()) {
                                    VersionUtil.installApk(file);
                                } else {
                                    Toasty.normal(mContext, "安装包已被删除，请重新下载").show();
                                    // Deleting the stored row and clearing the cached entry means
                                    // the next tap finds no entry by title and starts a fresh
                                    // download.
                                    LitePal.delete(DownloadEntry.class, mCurrentDownLoadEntry.id);
                                    mCurrentDownLoadEntry = null;
                                    holder.item_notice_sys_update_progress_text.setText("立即升级");
                                }
                            } else {               //当前正在下载，暂停该任务
                                holder.item_notice_sys_update_progress_text.setText("继续");
                                DownloadManager.getInstance(ZendeRaApplication.getInstance()).pause(mCurrentDownLoadEntry);
                            }
                            break;
                        case error:
                            //网络异常，加载失败状态处理
                            if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                                Tools.showNetWorkTip();
                                return;
                            }
                            DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(mCurrentDownLoadEntry);
                            break;
                        // Waiting, connecting and idle entries are resumed the same way as paused
                        // ones.
                        case waiting:
                        case connecting:
                        case idle:
                            DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(mCurrentDownLoadEntry);

                            break;
                        case pause:
                            DownloadManager.getInstance(ZendeRaApplication.getInstance()).resume(mCurrentDownLoadEntry);
                            break;
                        case complete:              //该任务下载完成，点击启动应用
                            final File file = new File(mCurrentDownLoadEntry.filePath);
                            if (file.exists()) {
                                VersionUtil.installApk(file);
                            } else {
                                Toasty.normal(mContext, "安装包已被删除，请重新下载").show();
                                LitePal.delete(DownloadEntry.class, mCurrentDownLoadEntry.id);
                                mCurrentDownLoadEntry = null;
                                holder.item_notice_sys_update_progress_text.setText("立即升级");
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    //升级包未下载开始下载
                    EventUploadUtils.uploadAction(mContext, "event_wifi_download");
                    // Both analytics events are sent before the download starts, whether or not it
                    // later succeeds.
                    Uploader.onEvent("jsrl_tool_clickdownloadwifi");
                    buildDownLoadWifi(holder, noticeEntity);
                }
            }
        });

    }

    /**
     * 检查更新版本
     *
     * @param holder
     * @param noticeEntity
     */
    private void checkdownUpdate(final NoticeSysViewHolder holder, final NoticeEntity noticeEntity) {
        if (mHandler == null)
            return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A probe entry is built from the notice and then replaced by the first stored
                // entry with the same name, so matching is by title only.
                DownloadEntry downloadEntry = new DownloadEntry();
                downloadEntry.setName(noticeEntity.title);
                downloadEntry.setUrl(noticeEntity.downloadlink);
                downloadEntry.setIsSupportRange(true);//设置其支持断点续传
                boolean isIn = false;
                Iterator<DownloadEntry> itemBeanIterator = LitePal.findAll(DownloadEntry.class).iterator();
                while (itemBeanIterator.hasNext()) {
                    DownloadEntry item = itemBeanIterator.next();
                    if (item.getName().equals(downloadEntry.getName())) {
                        downloadEntry = item;
                        isIn = true;
                        break;
                    }
                }
                CustomLog.e("当前通知 ==" + isIn);
                // When no stored entry matches, the shared entry is cleared, so a tap on this row
                // starts a new download.
                if (isIn) {
                    mCurrentDownLoadEntry = downloadEntry;
                    CustomLog.e("当前通知 ==1" + mCurrentDownLoadEntry.toString());
                } else {
                    mCurrentDownLoadEntry = null;
                }
                CustomLog.e("当前通知 ==2" + isIn);
                if (mCurrentDownLoadEntry != null) {
                    CustomLog.e("当前通知 ==3" + mCurrentDownLoadEntry.status);
                    DownloadEntry.DownloadStatus downloadStatus = DownloadManager.getDownLoadStatus(mCurrentDownLoadEntry.state);
                    // Computed for every status but only read in the downloading case.
                    final int progress = (int) (mCurrentDownLoadEntry.getCurrentLength() * 1.0 / (mCurrentDownLoadEntry.getTotalLength() * 1.0) * 100);
                    switch (downloadStatus) {
                        case pause:
                            holder.item_notice_sys_update_progress_text.setText("继续");
                            break;
                        case downloading:
                            // A download still under 100 percent leaves the label as the layout
                            // set it; the watcher fills in live progress.
                            if (progress == 100) {          //下载完成，点击安装
                                holder.item_notice_sys_update_progress_text.setText("立即安装");
                            }
                            break;
                        case waiting:
                        case connecting:
                        case idle:
                            holder.item_notice_sys_update_progress_text.setText("立即升级");
                            break;
                        case complete:              //该任务下载完成，点击启动应用
                            holder.item_notice_sys_update_progress_text.setText("立即安装");
                            break;
                        case error:
                            holder.item_notice_sys_update_progress_text.setText("重试");
                            break;
                        default:
                            break;
                    }
                }

            }
        });
    }


    /**
     * Repeats checkdownUpdate's title lookup, then, only when online, queues the entry with
     * DownloadManager and resets the row to "0%" if it was accepted. While offline it only shows
     * the network tip.
     */
    public void buildDownLoadWifi(NoticeSysViewHolder holder, NoticeEntity noticeEntity) {
        boolean isIn = false;
        DownloadEntry downloadEntry = new DownloadEntry();
        downloadEntry.setName(noticeEntity.title);
        downloadEntry.setUrl(noticeEntity.downloadlink);
        downloadEntry.setIsSupportRange(true);//设置其支持断点续传
        Iterator<DownloadEntry> itemBeanIterator = LitePal.findAll(DownloadEntry.class).iterator();
        while (itemBeanIterator.hasNext()) {
            DownloadEntry item = itemBeanIterator.next();
            if (item.getName().equals(downloadEntry.getName())) {
                downloadEntry = item;
                isIn = true;
                break;
            }
        }
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            // Only a new entry is saved, so a repeat tap reuses the stored row and its
            // range-resume setting.
            if (!isIn)
                downloadEntry.save();
            boolean isok = download(downloadEntry);
            if (isok) {
                holder.item_notice_sys_update_progress_text.setBackgroundResource(0);
                holder.progressBar.setProgress(0);
                holder.item_notice_sys_update_progress_text.setText("0%");
            }
        } else {
            Tools.showNetWorkTip();
        }
    }

    /**
     * Returns whether DownloadManager.add accepted the entry; the row is only reset to 0% on true.
     */
    public boolean download(DownloadEntry downloadEntry) {
        boolean isSuccess = DownloadManager.getInstance(ZendeRaApplication.getInstance()).add(downloadEntry);
        return isSuccess;
    }

    /**
     * Compares the holder's current notice title with the entry name. An unbound holder reports a
     * negative position, so it is never matched. Example: a holder at position 2 whose notice
     * title equals the entry name returns true.
     */
    private boolean isBoundTo(NoticeSysViewHolder holder, DownloadEntry entry) {
        int pos = holder.getAdapterPosition();
        if (mList == null || pos < 0 || pos >= mList.size() || mList.get(pos) == null)
            return false;
        String title = mList.get(pos).title;
        return title != null && title.equals(entry.getName());
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData supplies a list.
        return mList != null ? mList.size() : 0;
    }


    /**
     * Looks up the row's views once, so binding only sets their content.
     */
    public class NoticeSysViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView mIv_item_notice_icon;        //图标
        private TextView mTv_item_notice_title;         //标题
        private TextView mTv_item_notice_time;          //时间
        private TextView mTv_item_notice_desc;          //描述

        private RelativeLayout mRl_item_notice_sys_update;   //升级条目

        private ProgressBar progressBar;
        private TextView item_notice_sys_update_progress_text;

        public NoticeSysViewHolder(View itemView) {
            super(itemView);
            mIv_item_notice_icon = itemView.findViewById(R.id.item_notice_icon);
            mTv_item_notice_title = itemView.findViewById(R.id.item_notice_title);
            mTv_item_notice_time = itemView.findViewById(R.id.mTv_item_notice_time);
            mTv_item_notice_desc = itemView.findViewById(R.id.item_notice_desc);
            mRl_item_notice_sys_update = itemView.findViewById(R.id.item_notice_sys_update);

            progressBar = (ProgressBar) itemView.findViewById(R.id.item_notice_sys_update_progress);
            item_notice_sys_update_progress_text = itemView.findViewById(R.id.item_notice_sys_update_progress_text);
        }
    }
}
