package com.syrovan.poclient.model.data.realm;

import io.realm.IMessageRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

/**
 * Realm model of one chat message, keyed by id. The app's names do not all follow the columns
 * (getMediaUrl2 is nickName, getNickName identify, getTitle hxAccount, getExtraB voiceLocalUrl ...);
 * every one goes through the proxy accessors (D() .. al()), so a managed message reads and writes
 * its row.
 */
public class IMessage extends RealmObject implements IMessageRealmProxyInterface {
    @PrimaryKey
    private Long id;
    @Required
    private String conversationId;
    @Required
    private String userId;
    @Required
    private String identify;
    private String sex;
    @Required
    private String hxAccount;
    private String groupId;
    private String activityId;
    private String textContent;
    private String nickName;
    @Required
    private String textFrom;
    @Required
    private String textTo;
    private Date textTime;
    private String imageLocalUrl;
    private String imageRemoteUrl;
    private String imageThumbnailUrl;
    private String Secret;
    private double latitude;
    private double longitude;
    private String locationAddress;
    private int messageStatus;
    private int voiceLength;
    private String voiceFileName;
    private String voiceLocalUrl;
    private String voiceRemoteUrl;
    private String voiceSecret;
    private Date updateTime;
    private String headId;
    private int direct;
    private String voiceState;
    private boolean isVoiceRead;
    private int chatType;
    @Required
    private String messageType;
    private int status;
    private String EMessageID;

    /** The row id, given by MessageDbService.saveMessage. */
    public long getMessageId() {
        return D();
    }

    public String getConversationId() {
        return E();
    }

    public String getUserId() {
        return F();
    }

    /** The sender's identify (the builder's withNickName fills this column). */
    public String getNickName() {
        return G();
    }

    /** The sender's sex. */
    public String getHeadline() {
        return H();
    }

    /** The sender's IM account. */
    public String getTitle() {
        return I();
    }

    /** The group (or room) id a system message is about. */
    public String getSubtitle2() {
        return J();
    }

    /** The activity id a system message is about. */
    public String getSummary() {
        return K();
    }

    public String getTextContent() {
        return L();
    }

    public void setTextContent(String textContent) {
        E(textContent);
    }

    /** The sender's nickname (the builder's withMediaUrl fills this column). */
    public String getMediaUrl2() {
        return M();
    }

    public String getTextFrom() {
        return N();
    }

    public String getTextTo() {
        return O();
    }

    public Date getSendTime() {
        return P();
    }

    /** The local file of an image. */
    public String getRemark() {
        return Q();
    }

    public void setRemark(String localUrl) {
        I(localUrl);
    }

    /** The remote URL of an image. */
    public String getLocalPath() {
        return R();
    }

    public void setLocalPath(String remoteUrl) {
        J(remoteUrl);
    }

    public String getThumbnailPath() {
        return S();
    }

    public void setThumbnailPath(String thumbnailUrl) {
        K(thumbnailUrl);
    }

    /** The share secret of an image. */
    public String getFileName2() {
        return T();
    }

    public void setFileName2(String secret) {
        L(secret);
    }

    public double getLatitude2() {
        return U();
    }

    public void setLatitude(double latitude) {
        c(latitude);
    }

    public double getLongitude2() {
        return V();
    }

    public void setLongitude(double longitude) {
        d(longitude);
    }

    /** The address of a location. */
    public String getSummaryText() {
        return W();
    }

    public void setSummaryText(String address) {
        M(address);
    }

    /** The send status of a location message. */
    public void setExtraCount(int messageStatus) {
        f(messageStatus);
    }

    public int getVoiceLength2() {
        return Y();
    }

    public void setVoiceLength(int voiceLength) {
        g(voiceLength);
    }

    /** The file name of a voice clip. */
    public void setExtraA(String voiceFileName) {
        N(voiceFileName);
    }

    /** The local file of a voice clip. */
    public String getExtraB() {
        return aa();
    }

    public void setExtraB(String voiceLocalUrl) {
        O(voiceLocalUrl);
    }

    /** The remote URL of a voice clip. */
    public String getExtraC() {
        return ab();
    }

    public void setExtraC(String voiceRemoteUrl) {
        P(voiceRemoteUrl);
    }

    /** The share secret of a voice clip. */
    public String getExtraD() {
        return ac();
    }

    public void setExtraD(String voiceSecret) {
        Q(voiceSecret);
    }

    public String getHeadId() {
        return ae();
    }

    /** 0 sent by this user, 1 received. */
    public int getDirect() {
        return af();
    }

    public boolean isVoiceRead() {
        return ah();
    }

    public void markVoiceRead(boolean read) {
        c(read);
    }

    /** 0 a one-to-one chat, 1 a group chat. */
    public int getChatType() {
        return ai();
    }

    public String getMessageType() {
        return aj();
    }

    public void setMessageType2(String messageType) {
        T(messageType);
    }

    /** The send status of an image message. */
    public void setStatus(int status) {
        j(status);
    }

    public void setEMessageId(String eMessageId) {
        U(eMessageId);
    }

    @Override
    public String toString() {
        return "IMessage{id=" + D() + ", conversationId=" + E() + ", messageType=" + aj() + ", textFrom=" + N()
                + ", textTo=" + O() + ", textContent=" + L() + ", direct=" + af() + ", chatType=" + ai() + "}";
    }

    // Field accessors used by the Realm proxy
    @Override
    public Long D() {
        return id;
    }

    public void b(Long value) {
        id = value;
    }

    @Override
    public String E() {
        return conversationId;
    }

    @Override
    public void x(String value) {
        conversationId = value;
    }

    @Override
    public String F() {
        return userId;
    }

    @Override
    public void y(String value) {
        userId = value;
    }

    @Override
    public String G() {
        return identify;
    }

    @Override
    public void z(String value) {
        identify = value;
    }

    @Override
    public String H() {
        return sex;
    }

    @Override
    public void A(String value) {
        sex = value;
    }

    @Override
    public String I() {
        return hxAccount;
    }

    @Override
    public void B(String value) {
        hxAccount = value;
    }

    @Override
    public String J() {
        return groupId;
    }

    @Override
    public void C(String value) {
        groupId = value;
    }

    @Override
    public String K() {
        return activityId;
    }

    @Override
    public void D(String value) {
        activityId = value;
    }

    @Override
    public String L() {
        return textContent;
    }

    @Override
    public void E(String value) {
        textContent = value;
    }

    @Override
    public String M() {
        return nickName;
    }

    @Override
    public void F(String value) {
        nickName = value;
    }

    @Override
    public String N() {
        return textFrom;
    }

    @Override
    public void G(String value) {
        textFrom = value;
    }

    @Override
    public String O() {
        return textTo;
    }

    @Override
    public void H(String value) {
        textTo = value;
    }

    @Override
    public Date P() {
        return textTime;
    }

    @Override
    public void b(Date value) {
        textTime = value;
    }

    @Override
    public String Q() {
        return imageLocalUrl;
    }

    @Override
    public void I(String value) {
        imageLocalUrl = value;
    }

    @Override
    public String R() {
        return imageRemoteUrl;
    }

    @Override
    public void J(String value) {
        imageRemoteUrl = value;
    }

    @Override
    public String S() {
        return imageThumbnailUrl;
    }

    @Override
    public void K(String value) {
        imageThumbnailUrl = value;
    }

    @Override
    public String T() {
        return Secret;
    }

    @Override
    public void L(String value) {
        Secret = value;
    }

    @Override
    public double U() {
        return latitude;
    }

    @Override
    public void c(double value) {
        latitude = value;
    }

    @Override
    public double V() {
        return longitude;
    }

    @Override
    public void d(double value) {
        longitude = value;
    }

    @Override
    public String W() {
        return locationAddress;
    }

    @Override
    public void M(String value) {
        locationAddress = value;
    }

    @Override
    public int X() {
        return messageStatus;
    }

    @Override
    public void f(int value) {
        messageStatus = value;
    }

    @Override
    public int Y() {
        return voiceLength;
    }

    @Override
    public void g(int value) {
        voiceLength = value;
    }

    @Override
    public String Z() {
        return voiceFileName;
    }

    @Override
    public void N(String value) {
        voiceFileName = value;
    }

    @Override
    public String aa() {
        return voiceLocalUrl;
    }

    @Override
    public void O(String value) {
        voiceLocalUrl = value;
    }

    @Override
    public String ab() {
        return voiceRemoteUrl;
    }

    @Override
    public void P(String value) {
        voiceRemoteUrl = value;
    }

    @Override
    public String ac() {
        return voiceSecret;
    }

    @Override
    public void Q(String value) {
        voiceSecret = value;
    }

    @Override
    public Date ad() {
        return updateTime;
    }

    @Override
    public void c(Date value) {
        updateTime = value;
    }

    @Override
    public String ae() {
        return headId;
    }

    @Override
    public void R(String value) {
        headId = value;
    }

    @Override
    public int af() {
        return direct;
    }

    @Override
    public void h(int value) {
        direct = value;
    }

    @Override
    public String ag() {
        return voiceState;
    }

    @Override
    public void S(String value) {
        voiceState = value;
    }

    @Override
    public boolean ah() {
        return isVoiceRead;
    }

    @Override
    public void c(boolean value) {
        isVoiceRead = value;
    }

    @Override
    public int ai() {
        return chatType;
    }

    @Override
    public void i(int value) {
        chatType = value;
    }

    @Override
    public String aj() {
        return messageType;
    }

    @Override
    public void T(String value) {
        messageType = value;
    }

    @Override
    public int ak() {
        return status;
    }

    @Override
    public void j(int value) {
        status = value;
    }

    @Override
    public String al() {
        return EMessageID;
    }

    @Override
    public void U(String value) {
        EMessageID = value;
    }
}
