package com.zendera.rili.event;

/**
* 权限描述界面完成事件
*/
public class PermissionDescFinishEvent {
}
