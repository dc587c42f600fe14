/*
 * Mutable vote event: the vote id, index and voted flag are set through setters, but only voted
 * can be read back.
 */
package com.syrovan.poclient.common.EventBus;

public class VoteEvent {
    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public void setVoteIndex(int voteIndex) {
        this.voteIndex = voteIndex;
    }

    private String voteId;
    private int voteIndex;

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    private boolean voted;
}
