/*
 * A read-only wrapper around a list of gift bags; neither it nor ListBean has setters, and getList
 * returns the stored list itself, so callers share it.
 */
package com.fendatro.sdk.model;

import java.util.List;

/**
 * The game's gift bags on the aggregator server (get_gift), each with the signed-in user's code.
 */
public class GiftBagBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String content;
        private String code;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getCode() {
            return code;
        }
    }
}
