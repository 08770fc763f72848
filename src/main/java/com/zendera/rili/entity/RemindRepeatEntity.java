package com.zendera.rili.entity;

/**
 * One choice of a reminder's repeat or advance dialog: its label, its value in days (repeat: 0
 * none, 1 daily, 7 weekly, 30 monthly, 365 yearly; advance: 0 on time, -1, -3, -7 days before) and
 * whether it starts selected.
 */
public class RemindRepeatEntity {
    private String name;
    private int repeatType;
    private boolean isSelect;

    public RemindRepeatEntity(String name, int repeatType, boolean isSelect) {
        this.name = name;
        this.repeatType = repeatType;
        this.isSelect = isSelect;
    }

    public String getName() {
        return name;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public boolean isSelect() {
        return isSelect;
    }
}
