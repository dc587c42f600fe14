/*
 * Mutable event filled through setters with a heads list, a user ID list and a recommend ID. The
 * lists are stored as given, not copied, so later changes by the caller show through.
 */
package com.syrovan.poclient.common.EventBus;

import java.util.List;

/**
 * 匹配成功.
 */
public class MatchEvent {

    private List<String> heads;
    private List<String> userIds;
    private String recommendId;

    public void setHeads(List<String> heads) {
        this.heads = heads;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    /**
     * Prints all three fields, with unset ones appearing as null and recommendId wrapped in single
     * quotes.
     */
    @Override
    public String toString() {
        return "MatchEvent{" +
                "heads=" + heads +
                ", userIds=" + userIds +
                ", recommendId='" + recommendId + '\'' +
                '}';
    }
}
