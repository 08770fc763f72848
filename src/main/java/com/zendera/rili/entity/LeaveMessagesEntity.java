/*
 * One page of leave messages: the current page number, an int more-pages flag and the list. It has
 * plain getters and setters, and toString includes the list's own toString output.
 */
package com.zendera.rili.entity;

import java.util.List;

public class LeaveMessagesEntity {
    /**
     * This is an int rather than a boolean, and the class gives no meaning to its values, so
     * callers must interpret it themselves.
     */
    private int hasMorePages;
    private int currentPage;
    private  List<LeaveMessageEntity> list;

    public int getHasMorePages() {
        return hasMorePages;
    }

    public void setHasMorePages(int hasMorePages) {
        this.hasMorePages = hasMorePages;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Returns the stored list itself, which is null until setList is called.
     */
    public List<LeaveMessageEntity> getList() {
        return list;
    }

    public void setList(List<LeaveMessageEntity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "LeaveMessagesEntity{" +
                "hasMorePages=" + hasMorePages +
                ", currentPage=" + currentPage +
                ", list=" + list +
                '}';
    }
}
