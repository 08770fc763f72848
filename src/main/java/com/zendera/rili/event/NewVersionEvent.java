package com.zendera.rili.event;

/*新版本检测到时候。发出此事件*/
public class NewVersionEvent {
}
