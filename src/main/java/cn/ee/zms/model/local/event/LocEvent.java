/*
 * Message carrying a tab index and an optional video id.
 */
package cn.ee.zms.model.local.event;

public class LocEvent {

    private int whichTabInex;
    private String videoId;


    /**
     * Leaves videoId null, so whoever reads the event must handle a missing id.
     */
    public LocEvent(int whichTabInex) {
        this.whichTabInex = whichTabInex;
    }

    public LocEvent(int whichTabInex, String videoId) {
        this.whichTabInex = whichTabInex;
        this.videoId = videoId;
    }

    public int getWhichTabInex() {
        return whichTabInex;
    }

    public void setWhichTabInex(int whichTabInex) {
        this.whichTabInex = whichTabInex;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
