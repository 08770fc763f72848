package com.zennora.webreader.listener;

/**
 * Told of the web reader's events: a code and a message.
 */
public interface WebReaderListener {
    void callBack(int flag, String msg);
}
