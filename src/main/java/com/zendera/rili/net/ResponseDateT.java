package com.zendera.rili.net;

/**
 * A JSON reply whose payload is under "data", as in the bundled share channel assets.
 */
public class ResponseDateT<T> {
    private T data;

    public T getData() {
        return data;
    }
}
