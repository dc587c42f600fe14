package com.syrovan.poclient.common.EventBus;

/**
 * 请求弹出系统对话框（SystemDialogActivity）：type 为对话框类型，房间与活动为对话框要处理的群
 */
public class SystemDialogEvent {
    private String roomId;
    private String roomName;
    private String activityId;
    private int type;

    public SystemDialogEvent(int type) {
        this.type = type;
    }

    public SystemDialogEvent(String roomId, String roomName, int type) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.type = type;
    }

    public SystemDialogEvent(String roomId, String roomName, String activityId, int type) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.activityId = activityId;
        this.type = type;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getActivityId() {
        return activityId;
    }

    public int getType() {
        return type;
    }
}
