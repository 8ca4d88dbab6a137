/*
 * Gson fills nums and list by key name. list is null when the answer carries none, as for a type
 * other than 1, so check it before iterating.
 */
package com.fendatro.sdk.model;

import java.util.List;

/**
 * The aggregator server's notices for the signed-in user (get_gg): the unread count, and with
 * type 1 the notices themselves.
 */
public class NoticeBean {
    private int nums;
    private List<ListBean> list;

    public int getNums() {
        return nums;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
