/*
 * Wraps one FoMusicEntity, given at construction, in a public field that callers can still
 * reassign.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.FoMusicEntity;

public class SetBackGroundMusicSucessEvent {
    public FoMusicEntity foMusicEntity;

    public SetBackGroundMusicSucessEvent(FoMusicEntity foMusicEntity) {
        this.foMusicEntity = foMusicEntity;
    }
}
