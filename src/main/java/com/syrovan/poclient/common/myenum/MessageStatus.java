/*
 * Lists the stages a received or sent message passes through, for storage, delivery and UI
 * updates, plus a history-refresh signal.
 */
package com.syrovan.poclient.common.myenum;

/**
 * @Description 消息受理状态
 * 包括接收消息的状态
 * 包括发送消息的状态
 */
public enum MessageStatus {

    MESSAGE_ARRIVE,
    MESSAGE_ARRIVE_SAVE_DB_SUCCESS,
    MESSAGE_ARRIVE_SAVE_DB_FAILURE,
    MESSAGE_ARRIVE_UPDATE_UI,

    MESSAGE_SENDING,
    MESSAGE_SEND_SAVE_DB_SUCCESS,
    MESSAGE_SEND_SAVE_DB_FAILURE,
    MESSAGE_SEND_SUCCESS,
    MESSAGE_SEND_FAILURE,

    MESSAGE_REFRESH_HISTORY,

}
