package com.zendera.rili.downloadlibrary.utilities;

public class Constants {
    /**
     * Connect and read timeouts of the download connections, in milliseconds.
     */
    public static final int CONNECT_TIME = 10 * 1000;
    public static final int READ_TIME = 10 * 1000;
}
