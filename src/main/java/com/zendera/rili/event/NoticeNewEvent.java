package com.zendera.rili.event;

/*检测到是否有 未读的消息时  发出此事件*/
public class NoticeNewEvent {
}
