/*
 * Groups the check-in info, the task list and the video-ad task behind read-only getters. toString
 * prints the check-in and tasks but leaves out the video-ad part.
 */
package com.zendera.rili.entity;

import java.util.List;

/**
 * 任务
 */

public class TaskEntity {


    private SignInfo checkin;
    private List<TaskInfo> task;
    private VideoAdInfo videoad;

    public SignInfo getCheckin() {
        return checkin;
    }

    public VideoAdInfo getVideoad() {
        return videoad;
    }

    public List<TaskInfo> getTask() {
        return task;
    }


    @Override
    public String toString() {
        return "TaskEntity{" +
                "checkin=" + checkin +
                ", task=" + task +
                '}';
    }
}
