/*
 * Mutable per-member flags for session joining, recording, surface creation and first-frame
 * display, each read and written through a plain getter and setter pair; all five start false.
 */
package com.talmerex.arcrtcsdk;

public class MemberControlBean {
    /**
     * 是否已经加入会议
     */
    private boolean isMemberAdded = false;

    /**
     * 是否需要加入会议
     */
    private boolean isNeedMemberAdd = false;

    /**
     * 是否需要开始录制
     */
    private boolean isNeedStartRecord = false;

    /**
     * SurfaceView有没有创建
     */
    private boolean isSurfaceCreated = false;

    /**
     * 这个Surface是否收到了第一帧被显示出来
     */
    private boolean isHasFirstFrame;

    /**
     * Setters change only their own flag, so setMemberAdded(true) leaves isNeedMemberAdd as it
     * was; any pairing between the two is up to callers.
     */
    public boolean isMemberAdded() {
        return isMemberAdded;
    }

    public void setMemberAdded(boolean memberAdded) {
        isMemberAdded = memberAdded;
    }

    public boolean isNeedMemberAdd() {
        return isNeedMemberAdd;
    }

    public void setNeedMemberAdd(boolean needMemberAdd) {
        isNeedMemberAdd = needMemberAdd;
    }

    public boolean isSurfaceCreated() {
        return isSurfaceCreated;
    }

    public void setSurfaceCreated(boolean surfaceCreated) {
        isSurfaceCreated = surfaceCreated;
    }

    public boolean isNeedStartRecord() {
        return isNeedStartRecord;
    }

    public void setNeedStartRecord(boolean needStartRecord) {
        isNeedStartRecord = needStartRecord;
    }

    /**
     * Starts false through Java's boolean default, as the field has no initializer.
     */
    public boolean isHasFirstFrame() {
        return isHasFirstFrame;
    }

    public void setHasFirstFrame(boolean hasFirstFrame) {
        isHasFirstFrame = hasFirstFrame;
    }
}
