/*
 * Keeps reminder rows in the local LitePal table in step with a remote service reached through
 * ConsultationManager. Most writes go to the local table first. When a user id is present, the
 * change is also sent as a JSON array; for saving and updating, the device must also be connected.
 * Otherwise the change is recorded in columns that act as pending queues: a null serverId for rows
 * never uploaded, localDelete = 1 for deletions awaiting the server, and a positive
 * localUpdateTime for offline edits. The batch methods drain these queues on ThreadPoolManager
 * threads, and the shared callbacks clear each mark once the server replies with err 0.
 */
package com.zendera.rili.utils;

import android.util.Log;

import cn.aigestudio.datepicker.utils.CalendarUtils;

import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.EventManager;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.RemindUploadEntity;
import com.zendera.rili.entity.RemindUploadIdentifyEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.litepal.LitePal;

import retrofit2.Call;

public class RemindUtils {

    /**
     * Shared by updateRemind and updateLocalReminds. It only acts on a reply with err 0 and a
     * non-empty list. For each returned item it finds the local row, using client_id as the
     * database id, and zeroes localUpdateTime so getLocalUpdateRemind no longer picks that row up.
     * Items whose row has since vanished are skipped.
     */
    private static Ku6NetWorkCallBack mUpdateRemindCallback = new Ku6NetWorkCallBack<BaseEntity<List<RemindUploadIdentifyEntity>>>() {
        @Override
        public void onSucess(Call<BaseEntity<List<RemindUploadIdentifyEntity>>> call, BaseEntity<List<RemindUploadIdentifyEntity>> data) {
            Log.d("aaa", "updateRemind sucess ");
            if (data == null || data.getErr() != 0 || data.getData() == null || data.getData().size() <= 0) {
                return;
            }
            for (int i = 0; i < data.getData().size(); i++) {
                RemindEntity remind = LitePal.find(RemindEntity.class, data.getData().get(i).client_id);
                if (remind == null) continue;
                remind.setLocalUpdateTime(0);
                // LitePal's update leaves out fields that hold their Java default, so setting 0
                // alone would not be written; setToDefault marks the column to be reset
                // explicitly.
                remind.setToDefault("localUpdateTime");
                remind.update(remind.getAlarmId());
            }

        }

        @Override
        public void onFail(Call<BaseEntity<List<RemindUploadIdentifyEntity>>> call, Object msg) {
            Log.d("aaa", "updateRemind error " + msg);

        }
    };


    /**
     * Shared by uploadRemind and uploadNoServerRemind when no listener is given. It copies each
     * returned server_id onto the row found by client_id, so the row drops out of
     * getNoServerRemind's "serverId IS NULL" queue.
     */
    private static Ku6NetWorkCallBack mUploadRemindCallback = new Ku6NetWorkCallBack<BaseEntity<List<RemindUploadIdentifyEntity>>>() {
        @Override
        public void onSucess(Call<BaseEntity<List<RemindUploadIdentifyEntity>>> call, BaseEntity<List<RemindUploadIdentifyEntity>> data) {
            Log.d("aaa", "uploadRemind sucess ");
            if (data == null || data.getErr() != 0 || data.getData() == null || data.getData().size() <= 0) {
                return;
            }
            for (int i = 0; i < data.getData().size(); i++) {
                RemindEntity remind = LitePal.find(RemindEntity.class, data.getData().get(i).client_id);
                if (remind != null) {
                    remind.setServerId(data.getData().get(i).server_id);
                    remind.update(data.getData().get(i).client_id);
                }

            }

        }

        @Override
        public void onFail(Call<BaseEntity<List<RemindUploadIdentifyEntity>>> call, Object msg) {
            Log.d("aaa", "uploadRemind error " + msg);

        }
    };
    /**
     * Used by deleteLocalRemind. After a reply with err 0 and a non-empty list, every local row
     * whose serverId matches a returned server_id is removed. The removal runs as one task on the
     * thread pool, so the database deletes happen off the callback's thread.
     */
    private static Ku6NetWorkCallBack mLocalDeleteCallback = new Ku6NetWorkCallBack<BaseEntity<List<RemindUploadIdentifyEntity>>>() {
        @Override
        public void onSucess(Call<BaseEntity<List<RemindUploadIdentifyEntity>>> call, final BaseEntity<List<RemindUploadIdentifyEntity>> data) {
            Log.d("aaa", "local delete sucess ");
            if (data == null || data.getErr() != 0 || data.getData() == null || data.getData().size() <= 0) {
                return;
            }
            for (int i = 0; i < data.getData().size(); i++) {
                RemindUploadIdentifyEntity remindUploadIdentifyEntity = data.getData().get(i);
            }

            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    for (int j = 0; j < data.getData().size(); j++) {
                        deleteRemindByServerId(data.getData().get(j).server_id);
                    }
                }
            });


        }

        @Override
        public void onFail(Call<BaseEntity<List<RemindUploadIdentifyEntity>>> call, Object msg) {
            Log.d("aaa", "mLocalDeleteCallback error " + msg);

        }
    };

    /**
     * Gson turns the list into a JSON array, so every upload sends an array, even for a single
     * remind.
     */
    private static String buildJson(List<RemindUploadEntity> remindUploadEntityList){
        Gson gson = new Gson();
        return gson.toJson(remindUploadEntityList);
    }

    /**
     * The given day of the given month in the first year after now's that has that day, so a
     * 29 February goes to the next leap year. The time of day is now's.
     */
    public static DateTime nextYearHaving(DateTime now, int month, int day) {
        // The day is pinned to 1 before the month is changed and years are added, so stepping
        // never lands on a day the month lacks. The requested day is applied only at the end, once
        // the loop has found a year whose month is long enough. For month 2 and day 29, each year
        // whose February maximum is 28 is skipped, until a year with a maximum of 29 is reached.
        DateTime time = now.withDayOfMonth(1).withMonthOfYear(month).plusYears(1);
        while (day > time.dayOfMonth().getMaximumValue()) {
            time = time.plusYears(1);
        }
        return time.withDayOfMonth(day);
    }

    /**
     * Wraps the converted entity in a one-element list, so single-remind calls use the same array
     * format as the batch uploads.
     */
    public static String remindJson(RemindEntity remindEntity) {
        RemindUploadEntity remindUploadEntity = RemindUploadEntity.convertFromLiteEntity(remindEntity);
        List<RemindUploadEntity> remindUploadEntityList = new ArrayList<>();
        remindUploadEntityList.add(remindUploadEntity);
        return buildJson(remindUploadEntityList);
    }

    /**
     * Returns without any network call when there is no user id, whether it is null or empty. The
     * server id is stored later by mUploadRemindCallback, not here.
     */
    public static void uploadRemind(final RemindEntity remindEntity) {
        String json = remindJson(remindEntity);
        UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
        if (userInfoEntity == null || userInfoEntity.getUserid() == null || userInfoEntity.getUserid().length() <= 0) {
            return;//如果未登录，不做云端上传操作
        }
        ConsultationManager.uploadRemind(mUploadRemindCallback, userInfoEntity.getUserid(), json);
    }

    /**
     * The row is always saved locally first, so uploadRemind's conversion works on the saved
     * entity. The upload is attempted only when the device is connected and a user id exists.
     * Otherwise the row keeps a null serverId and waits for uploadNoServerRemind.
     */
    public static void saveRemind(final RemindEntity remindEntity) {
        UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
        remindEntity.save();
        if (!Tools.isConnected(ZendeRaApplication.getInstance()) || userInfoEntity == null || userInfoEntity.getUserid() == null || userInfoEntity.getUserid().length() <= 0) {
            //本地
        } else {
            //云端上传
            String json = remindJson(remindEntity);
            RemindUtils.uploadRemind(remindEntity);
        }
    }


    /**
     * Offline, a logged-in user's edit is stamped with the current time in localUpdateTime so
     * updateLocalReminds resends it later. Without a login, only the local row changes. Online,
     * the edit goes to the server only if the row already has a server id and a user id exists;
     * the local row is always updated by alarm id.
     */
    public static void updateRemind(final RemindEntity remindEntity) {
        UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
        String server_id = null;
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            if (userInfoEntity != null && userInfoEntity.getUserid() != null && userInfoEntity.getUserid().length() > 0) {
                //登录
            Log.d("aaa","local update login");
                // The stamp must be set before update so it is stored; a positive value is what
                // getLocalUpdateRemind selects.
                remindEntity.setLocalUpdateTime(System.currentTimeMillis());
                remindEntity.update(remindEntity.getAlarmId());
            } else {
                Log.d("aaa","local update not login");

                remindEntity.update(remindEntity.getAlarmId());
            }


            //无网状态下更改本地数据库
        } else {
            //有网状态
            server_id = remindEntity.getServerId();
            // A row that was never uploaded has no server record to change, so it is only updated
            // locally. It stays in the no-serverId queue instead.
            if (server_id != null && server_id.length() > 0 && remindEntity != null && userInfoEntity != null && userInfoEntity.getUserid() != null && userInfoEntity.getUserid().length() > 0) {
                //已登录并且上传过数据
                String json = remindJson(remindEntity);
                //更改云端数据
                ConsultationManager.updateRemind(mUpdateRemindCallback, userInfoEntity.getUserid(), json);
                //更改本地数据库
                remindEntity.update(remindEntity.getAlarmId());
            } else {
                //未登录或未上传过，更改本地数据
                remindEntity.update(remindEntity.getAlarmId());
            }
        }
    }

    public static void clearRemindDB() {
        // The condition "1=1" matches every row, so the whole reminder table is emptied.
        LitePal.deleteAll(RemindEntity.class,"1=1");
    }

    public static void deleteRemindByServerId(String server_id){
        // Removes every row with this serverId; a server id with no matching row deletes nothing.
        LitePal.deleteAll(RemindEntity.class, "serverId = ?" ,server_id);
    }

    public static boolean getRemindByServerId(String server_id){
        // Returns true when at least one row carries this server id.
        List<RemindEntity> list = LitePal.where("serverId = ?", server_id).find(RemindEntity.class);
        if(list == null || list.size() <= 0){
            return false;
        }
        return true;
    }

    public static void clearRemindDBAsync() {
        // Runs clearRemindDB on a pool thread and returns at once, so the rows may still exist
        // right after the call.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                RemindUtils.clearRemindDB();
            }
        });
    }

    public static List<RemindEntity> getNoServerRemind() {
        List<RemindEntity> noServerList = null;
        // Rows never accepted by the server; uploadNoServerRemind sends them.
        noServerList = LitePal.where("serverId IS NULL").find(RemindEntity.class);
        return noServerList;
    }

    public static List<RemindEntity> getLocalDeleteRemind() {
        List<RemindEntity> localDeleteList = null;
        // Rows marked by updateLocalDelete that the server has not yet confirmed deleted;
        // deleteLocalRemind sends them.
        localDeleteList = LitePal.where("localDelete = 1").find(RemindEntity.class);
        return localDeleteList;
    }

    public static List<RemindEntity> getLocalUpdateRemind() {
        List<RemindEntity> localUpdateList = null;
        // Rows edited offline while logged in, as stamped by updateRemind; updateLocalReminds
        // sends them.
        localUpdateList = LitePal.where("localUpdateTime > 0").find(RemindEntity.class);
        return localUpdateList;
    }

    public static void updateLocalDelete(RemindEntity remindEntity) {
        // The flag hides the row from getAllRemind at once, while keeping it available for a later
        // server delete.
        remindEntity.setLocalDelete(1);
        remindEntity.update(remindEntity.getAlarmId());
    }

    /**
     * Deletes a remind locally and, when possible, on the server. If the passed entity has no
     * server id, the stored copy is fetched through EventManager by alarm id to read one.
     */
    public static void deleteRemind(final RemindEntity remindEntity) {
        UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
        String server_id = remindEntity.getServerId();
        if(server_id == null || "".equals(server_id)){
            RemindEntity tempRemindEntity = EventManager.getInstance().getRemindEntity(remindEntity.getAlarmId());
            server_id = tempRemindEntity.getServerId();
        }
        // With a user id and a server id, the row is only flagged here and is removed after the
        // server confirms with err 0. If the call fails, the flag stays set, so deleteLocalRemind
        // can retry and getAllRemind already hides the row. Without them there is no server
        // record, so the row is deleted immediately.
        if (userInfoEntity != null && userInfoEntity.getUserid() != null && userInfoEntity.getUserid().length() > 0 && server_id != null && server_id.length() > 0) { //不为空，说明登录且上传到服务器了
            //先更改本地localDelete
            updateLocalDelete(remindEntity);
            //删除服务端数据
            String[] a = new String[1];
            a[0] = server_id;
            Gson gson = new Gson();
            // Gson turns the one-element array into a JSON array holding a single string, the same
            // format deleteLocalRemind sends for many ids.
            String arrayString = gson.toJson(a);
            Log.d("aaa", "arrayString:" + arrayString);
            ConsultationManager.deleteRemind(new Ku6NetWorkCallBack<BaseEntity<List<RemindUploadIdentifyEntity>>>() {
                @Override
                public void onSucess(Call<BaseEntity<List<RemindUploadIdentifyEntity>>> call, BaseEntity<List<RemindUploadIdentifyEntity>> data) {
                    Log.d("aaa", "onSucess:");
                    //删除本地数据
                    if (data != null && data.getErr() == 0) {
                        LitePal.delete(RemindEntity.class, remindEntity.getAlarmId());
                    }

                }

                @Override
                public void onFail(Call<BaseEntity<List<RemindUploadIdentifyEntity>>> call, Object msg) {
                    Log.d("aaa", "msg:" + msg);

                }
            }, userInfoEntity.getUserid(), arrayString);
        } else {
            // This path covers a missing login and reminds never uploaded; either way, no server
            // call is made.
            LitePal.delete(RemindEntity.class, remindEntity.getAlarmId());
        }
    }

    /**
     * Sends all offline edits in one request on a pool thread. It does nothing without a user id
     * or pending rows. mUpdateRemindCallback clears each returned row's stamp afterwards.
     */
    public static void updateLocalReminds() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
                if (userInfoEntity == null || userInfoEntity.getUserid() == null || userInfoEntity.getUserid().length() <= 0) {
                    return;
                }
                List<RemindEntity> localUpdateRemindList = getLocalUpdateRemind();
                if (localUpdateRemindList == null || localUpdateRemindList.size() <= 0) {
                    return;
                }
                List<RemindUploadEntity> remindUploadEntityList = new ArrayList<>();
                for (int i = 0; i < localUpdateRemindList.size(); i++) {
                    RemindUploadEntity remindUploadEntity = RemindUploadEntity.convertFromLiteEntity(localUpdateRemindList.get(i));
                    remindUploadEntityList.add(remindUploadEntity);
                }

                String json = buildJson(remindUploadEntityList);
                ConsultationManager.updateRemind(mUpdateRemindCallback, userInfoEntity.getUserid(), json);
            }
        });

    }

    /**
     * Sends the server ids of every row flagged by updateLocalDelete in one JSON array.
     * mLocalDeleteCallback then removes the matching local rows by server id. It does nothing
     * without a user id or flagged rows.
     */
    public static void deleteLocalRemind() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
                if (userInfoEntity == null || userInfoEntity.getUserid() == null || userInfoEntity.getUserid().length() <= 0) {
                    return;
                }

                List<RemindEntity> localDeleteList = getLocalDeleteRemind();
                if (localDeleteList == null || localDeleteList.size() <= 0) {
                    return;
                }
                List<String> remindUploadEntityList = new ArrayList<>();
                for (int i = 0; i < localDeleteList.size(); i++) {
                    remindUploadEntityList.add(RemindUploadEntity.convertFromLiteEntity(localDeleteList.get(i)).server_id);
                }
                Gson gson = new Gson();
                String json = gson.toJson(remindUploadEntityList);

                ConsultationManager.deleteRemind(mLocalDeleteCallback, userInfoEntity.getUserid(), json);
            }
        });

    }


    public static void checkRemind() {
        List<RemindEntity> list = LitePal.findAll(RemindEntity.class);
        return;
    }


    /**
     * Uploads every row without a server id as one batch on a pool thread. The listener's onFinish
     * is called on both early returns, for no login or nothing to send, and by
     * UploadFinishCallback on both success and failure. Callers can therefore wait on it in every
     * branch shown. With a null listener, the shared mUploadRemindCallback is used instead.
     */
    public static void uploadNoServerRemind(final  UploadFinishListener listener) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
                if (userInfoEntity == null || userInfoEntity.getUserid() == null || userInfoEntity.getUserid().length() <= 0) {
                    if (listener != null) listener.onFinish();
                    return;
                }
                Log.d("aaa", "before query no server list");
                List<RemindEntity> noServerList = getNoServerRemind();
                if (noServerList == null || noServerList.size() <= 0) {
                    if (listener!= null ) listener.onFinish();
                    return;
                }
                Log.d("aaa", "noServerList:" + noServerList.size());
                List<RemindUploadEntity> remindUploadEntityList = new ArrayList<>();
                for (int i = 0; i < noServerList.size(); i++) {
                    RemindUploadEntity remindUploadEntity = RemindUploadEntity.convertFromLiteEntity(noServerList.get(i));
                    remindUploadEntityList.add(remindUploadEntity);
                }

                final String json = buildJson(remindUploadEntityList);
                if(listener!= null){
                    ConsultationManager.uploadRemind(new UploadFinishCallback(listener), userInfoEntity.getUserid(), json);
                }else {
                    ConsultationManager.uploadRemind(mUploadRemindCallback, userInfoEntity.getUserid(), json);
                }
            }
        });

    }

    /**
     * Per-call callback that pairs a batch upload with its listener. On an err 0 reply, it stores
     * each returned server_id and also clears localUpdateTime on the row found by client_id. The
     * listener is notified only after these writes.
     */
    private static class UploadFinishCallback extends Ku6NetWorkCallBack<BaseEntity<List<RemindUploadIdentifyEntity>>>{

        UploadFinishListener listener;
        public UploadFinishCallback(UploadFinishListener listener) {
           this.listener = listener;
        }
        @Override
        public void onSucess(Call<BaseEntity<List<RemindUploadIdentifyEntity>>> call, BaseEntity<List<RemindUploadIdentifyEntity>> data) {
            Log.d("aaa", "updateRemind2 sucess ");
            if (data != null && data.getErr() == 0 && data.getData() != null && data.getData().size() > 0) {
                for (int i = 0; i < data.getData().size(); i++) {
                    RemindEntity remind = LitePal.find(RemindEntity.class, data.getData().get(i).client_id);
                    if (remind == null) continue;
                    remind.setLocalUpdateTime(0);
                    // setToDefault is needed because LitePal's update leaves out a field set to
                    // its Java default, so a plain 0 would not be stored.
                    remind.setToDefault("localUpdateTime");
                    remind.setServerId(data.getData().get(i).server_id);
                    remind.update(remind.getAlarmId());
                }
            }
            if(listener != null) listener.onFinish();
        }

        @Override
        public void onFail(Call<BaseEntity<List<RemindUploadIdentifyEntity>>> call, Object msg) {
            if(listener != null) listener.onFinish();
        }
    };

    public static List<RemindEntity> getAllRemind(){
        List<RemindEntity> allList = null;
        try {
            // Selects rows not flagged for deletion, including rows whose localDelete column was
            // never written. Any exception from the query is caught, so the result is null in that
            // case and callers must allow for it.
            allList = LitePal.where(" localDelete = 0 or localDelete IS NULL ").find(RemindEntity.class);
        } catch (Exception e) {

        }
        return allList;
    }


    /**
     * Signals, with no result data, that an upload attempt has ended, whether it succeeded or not.
     */
    public interface UploadFinishListener {
        void onFinish();
    }

    /**
     * On a pool thread, loads at most five rows whose flag is 2. For each, it builds a new,
     * unsaved RemindEntity carrying the row's display fields and a start time moved into the
     * current or next year. The list goes to the listener on that pool thread; it is empty when no
     * rows match.
     */
    public static void getBirthdayData(final OnLoadRemindListener loadRemindListener){
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<RemindEntity> birthDayList = LitePal.where(" flag = 2").limit(5).find(RemindEntity.class);
                List<RemindEntity> needTransformList = new ArrayList<>();
                if(birthDayList != null){
                    Calendar today = Calendar.getInstance();
                    // Clears hours, minutes and seconds so the day difference compares calendar
                    // days rather than times.
                    today.set(today.get(Calendar.YEAR),today.get(Calendar.MONTH),today.get(Calendar.DAY_OF_MONTH),0,0,0);
                    for (RemindEntity remindEntity:birthDayList) {
                        int left = 1 ;//规定提醒
                        Calendar remindNoticeDay = Calendar.getInstance();
                        remindNoticeDay.setTimeInMillis(remindEntity.getStartTime());
                        // The sign of diff picks the branch. Zero means the stored day counts as
                        // today, and the copy's start becomes now.
                        long diff = CalendarUtils.solarDiff(today,remindNoticeDay,Calendar.DAY_OF_MONTH);
                        DateTime dateTime = null;
                        if(diff < 0){//规定提醒时间已经过去

                            //判断是否超过7天
                            long absDiff = Math.abs(diff);
                            int compareResult = 0;
                            if(absDiff < 7){
                                compareResult = -1;
                            }else if(absDiff == 7){
                                compareResult = 0;
                            }else {
                                compareResult = 1;
                            }
                            // This branch keeps the stored start time unchanged as a Joda
                            // DateTime.
                            dateTime = DateTime.now().withMillis(remindNoticeDay.getTimeInMillis());
                            left = 1;
                        }else if(diff == 0){
                            dateTime = DateTime.now();
                            left = 1;
                        }else if(diff > 0){//未到规定提醒的时间
                            // The stored time of day and date are carried into the current year.
                            // If the adjusted time compares as earlier than today, one more year
                            // is added, so the copy gets its next occurrence.
                            dateTime = DateTime.now().withMillis(remindNoticeDay.getTimeInMillis())
                                    .withYear(today.get(Calendar.YEAR));
                            remindNoticeDay.setTimeInMillis(dateTime.getMillis());
                            long diffadj = CalendarUtils.solarDiff(remindNoticeDay, today,
                                    Calendar.DAY_OF_MONTH);
                            if(diffadj < 0){
                                dateTime = dateTime.plusYears(1);
                            }
                        }
                        // left is 1 in every branch, so this loop adds exactly one copy per row,
                        // with i = 0 leaving dateTime unchanged.
                        for(int i = 0 ; i < left ;i++){
                            RemindEntity needTransform = new RemindEntity();
                            needTransform.setRepeatType(remindEntity.repeatType);
                            needTransform.setType(remindEntity.getType());
                            needTransform.setAlarmId(remindEntity.getAlarmId());
                            needTransform.setDesc(remindEntity.getDesc());
                            needTransform.setFlag(remindEntity.getFlag());
                            needTransform.setHasAlarm(remindEntity.isHasAlarm());
                            needTransform.setLunar(remindEntity.isLunar());
                            needTransform.setName(remindEntity.getName());
                            // Only the start time differs from the source row. The copy is never
                            // saved, so changing it leaves the database untouched.
                            needTransform.setStartTime(dateTime.plusYears(i).getMillis());
                            needTransformList.add(needTransform);
                        }
                    }
                }
                if(loadRemindListener != null) loadRemindListener.onLoadData(needTransformList);
            }
        });
    }
    /**
     * Receives the list of adjusted copies, called from the pool thread.
     */
    public interface OnLoadRemindListener {
        void onLoadData(List<RemindEntity> needTransformList);
    }
}
