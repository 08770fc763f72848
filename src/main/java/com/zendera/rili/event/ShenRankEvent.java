/*
 * Holds a rank type, a rank, a size and two display texts, all fixed at construction. Only
 * rank_type and the two display texts have getters, so rank and size can't be read from outside
 * this class.
 */
package com.zendera.rili.event;

public class ShenRankEvent {
    private String rank_type;
    private int rank;
    private int size;
    private String display_desc_text;
    private String display_button_text;

    public ShenRankEvent(String rank_type, int rank, int size, String display_desc_text, String display_button_text) {
        this.rank_type = rank_type;
        this.rank = rank;
        this.size = size;
        this.display_desc_text = display_desc_text;
        this.display_button_text = display_button_text;
    }

    public String getRank_type() {
        return rank_type;
    }

    public String getDisplay_desc_text() {
        return display_desc_text;
    }

    public String getDisplay_button_text() {
        return display_button_text;
    }
}
