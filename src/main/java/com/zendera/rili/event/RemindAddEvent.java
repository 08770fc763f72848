/*
 * Carries one RemindEntity in a public field set after construction.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.RemindEntity;

public class RemindAddEvent {
    public RemindEntity remindEntity;
}
