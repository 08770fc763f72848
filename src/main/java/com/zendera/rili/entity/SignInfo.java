/*
 * Holds an integer active_flag and a list of QianDao entries. Each entry has its own active_flag,
 * a coin count, and action and day strings.
 */
package com.zendera.rili.entity;

import java.util.List;

public class SignInfo {

    public int active_flag;
    /**
     * Private, with a getter and no setter. getList returns the stored list itself, so changes
     * made through it change this object.
     */
    private List<QianDao> list;

    public List<QianDao> getList() {
        return list;
    }

    public class QianDao {

        public int active_flag;
        public int coin;
        public String action;
        public String day;

        @Override
        public String toString() {
            return "QianDao{" +
                    "active_flag=" + active_flag +
                    ", coin=" + coin +
                    ", action='" + action + '\'' +
                    ", day='" + day + '\'' +
                    '}';
        }
    }


    @Override
    public String toString() {
        return "SignInfo{" +
                "active_flag=" + active_flag +
                ", list=" + list +
                '}';
    }
}
