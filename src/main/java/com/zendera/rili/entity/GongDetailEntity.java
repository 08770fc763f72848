/*
 * Five named Info slots sharing one type, each with a count, a name, and long start, end and ttl
 * values.
 */
package com.zendera.rili.entity;

public class GongDetailEntity {


    public Info  lazhu, xiang, guo, hua, shui;

    public class Info {
        public int num;
        public String name;
        public long start;
        public long end;
        public long ttl;
    }


}
