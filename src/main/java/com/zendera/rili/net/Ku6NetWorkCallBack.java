/*
 * Adapts Retrofit's Callback into two outcomes: onSucess receives a non-null body from a
 * successful response, and onFail receives a message for every other case, including a null body,
 * an error status with its error body text, and transport failures.
 */
package com.zendera.rili.net;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class Ku6NetWorkCallBack<T> implements Callback {

    public  abstract void onSucess(Call<T> call, T body);
    public  abstract void onFail(Call<T> call, Object obj);

    @Override
    public void onResponse(Call call, Response response) {
        if(response!=null){
            if(response.isSuccessful()){
                if(response.body()!=null){
                    // The cast is unchecked, so a body of another type fails only where the
                    // subclass uses it.
                    onSucess(call, (T) response.body());
                }
                else {
                    onFail(call,"body is null");
                }
            }
            else {
                // If reading the error body throws, the trace is printed and onFail gets the exception message.
                try {
                    onFail(call, response.errorBody().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    onFail(call, e.getMessage());
                }
            }
        }
        else {
            onFail(call,"response is null");
        }

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        onFail(call,t.getMessage());
    }

    /**
     * Empty by default for subclasses to override; nothing in this class calls it.
     */
    public void onBackCode(String code){

    }

}
