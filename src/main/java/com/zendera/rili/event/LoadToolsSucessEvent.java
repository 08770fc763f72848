/*
 * Carries one title string, passed to the constructor and kept public.
 */
package com.zendera.rili.event;

public class LoadToolsSucessEvent {
    public String title;

    public LoadToolsSucessEvent(String title) {
        this.title = title;
    }
}
