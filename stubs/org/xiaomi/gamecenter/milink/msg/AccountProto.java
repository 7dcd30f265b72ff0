// Stand-in for org.xiaomi.gamecenter.milink.msg.AccountProto, the Xiaomi MiLink protocol messages (vendor,
// protobuf-generated) that no registry serves: each message keeps the fields that the project sets
// and reads; nothing is sent, and parsing a server reply is refused.
package org.xiaomi.gamecenter.milink.msg;

import com.google.protobuf.InvalidProtocolBufferException;

public final class AccountProto {
    private AccountProto() { }

    public static final class LoginReq extends StandInMessage {
        private int accountType;
        private String code = "";
        private String openid = "";
        private String accessToken = "";
        private boolean isSaveSt;
        private long appid;
        public int getAccountType() { return accountType; }
        public String getCode() { return code; }
        public String getOpenid() { return openid; }
        public String getAccessToken() { return accessToken; }
        public boolean getIsSaveSt() { return isSaveSt; }
        public long getAppid() { return appid; }
        public static Builder newBuilder() { return new Builder(); }
        public static LoginReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Any byte array is refused here, even valid bytes, where a generated protobuf
            // parseFrom would decode it into a LoginReq; the parseFrom of every other message in
            // this class throws the same way.
            throw new InvalidProtocolBufferException("LoginReq: the MiLink service is not rebuilt");
        }

        public static final class Builder {
            private final LoginReq message = new LoginReq();
            public Builder setAccountType(int value) { message.accountType = value; return this; }
            /**
             * A null value is stored as it is here, while protobuf's generated string setters
             * throw a NullPointerException on null; this holds for every string setter of these
             * builders.
             */
            public Builder setCode(String value) { message.code = value; return this; }
            public Builder setOpenid(String value) { message.openid = value; return this; }
            public Builder setAccessToken(String value) { message.accessToken = value; return this; }
            public Builder setIsSaveSt(boolean value) { message.isSaveSt = value; return this; }
            public Builder setAppid(long value) { message.appid = value; return this; }
            /**
             * build() returns the builder's own message, so setters called after build() still
             * change that message, unlike protobuf, whose build() gives a separate immutable
             * message; every builder here works this way.
             */
            public LoginReq build() { return message; }
        }
    }

    public static final class LoginRsp extends StandInMessage {
        private int retCode;
        private long uuid;
        private String serviceToken = "";
        private String nickname = "";
        private String headimgurl = "";
        public int getRetCode() { return retCode; }
        public long getUuid() { return uuid; }
        public String getServiceToken() { return serviceToken; }
        public String getNickname() { return nickname; }
        public String getHeadimgurl() { return headimgurl; }
        public static Builder newBuilder() { return new Builder(); }
        public static LoginRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            throw new InvalidProtocolBufferException("LoginRsp: the MiLink service is not rebuilt");
        }

        public static final class Builder {
            private final LoginRsp message = new LoginRsp();
            public Builder setRetCode(int value) { message.retCode = value; return this; }
            public Builder setUuid(long value) { message.uuid = value; return this; }
            public Builder setServiceToken(String value) { message.serviceToken = value; return this; }
            public Builder setNickname(String value) { message.nickname = value; return this; }
            public Builder setHeadimgurl(String value) { message.headimgurl = value; return this; }
            public LoginRsp build() { return message; }
        }
    }

    public static final class OpenIdBindMidReq extends StandInMessage {
        private long fuid;
        private long devAppId;
        private long openId;
        private long toBindFuid;
        private String bindMidToke = "";
        private String sdkVersion = "";
        private String imei = "";
        private String imeiMd5 = "";
        private String imsi = "";
        private String ua = "";
        private String channel = "";
        private String currentChannel = "";
        private String firstChannel = "";
        public long getFuid() { return fuid; }
        public long getDevAppId() { return devAppId; }
        public long getOpenId() { return openId; }
        public long getToBindFuid() { return toBindFuid; }
        public String getBindMidToke() { return bindMidToke; }
        public String getSdkVersion() { return sdkVersion; }
        public String getImei() { return imei; }
        public String getImeiMd5() { return imeiMd5; }
        public String getImsi() { return imsi; }
        public String getUa() { return ua; }
        public String getChannel() { return channel; }
        public String getCurrentChannel() { return currentChannel; }
        public String getFirstChannel() { return firstChannel; }
        public static Builder newBuilder() { return new Builder(); }
        public static OpenIdBindMidReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            throw new InvalidProtocolBufferException("OpenIdBindMidReq: the MiLink service is not rebuilt");
        }

        public static final class Builder {
            private final OpenIdBindMidReq message = new OpenIdBindMidReq();
            public Builder setFuid(long value) { message.fuid = value; return this; }
            public Builder setDevAppId(long value) { message.devAppId = value; return this; }
            public Builder setOpenId(long value) { message.openId = value; return this; }
            public Builder setToBindFuid(long value) { message.toBindFuid = value; return this; }
            public Builder setBindMidToke(String value) { message.bindMidToke = value; return this; }
            public Builder setSdkVersion(String value) { message.sdkVersion = value; return this; }
            public Builder setImei(String value) { message.imei = value; return this; }
            public Builder setImeiMd5(String value) { message.imeiMd5 = value; return this; }
            public Builder setImsi(String value) { message.imsi = value; return this; }
            public Builder setUa(String value) { message.ua = value; return this; }
            public Builder setChannel(String value) { message.channel = value; return this; }
            public Builder setCurrentChannel(String value) { message.currentChannel = value; return this; }
            public Builder setFirstChannel(String value) { message.firstChannel = value; return this; }
            public OpenIdBindMidReq build() { return message; }
        }
    }

    public static final class OpenIdBindMidRsp extends StandInMessage {
        private int retCode;
        public int getRetCode() { return retCode; }
        public static Builder newBuilder() { return new Builder(); }
        public static OpenIdBindMidRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            throw new InvalidProtocolBufferException("OpenIdBindMidRsp: the MiLink service is not rebuilt");
        }

        public static final class Builder {
            private final OpenIdBindMidRsp message = new OpenIdBindMidRsp();
            public Builder setRetCode(int value) { message.retCode = value; return this; }
            public OpenIdBindMidRsp build() { return message; }
        }
    }

    public static final class OpenIdIsBindMidReq extends StandInMessage {
        private long fuid;
        private long devAppId;
        private long openId;
        private String sdkVersion = "";
        private String imei = "";
        private String imeiMd5 = "";
        private String imsi = "";
        private String ua = "";
        private String channel = "";
        private String currentChannel = "";
        private String firstChannel = "";
        public long getFuid() { return fuid; }
        public long getDevAppId() { return devAppId; }
        public long getOpenId() { return openId; }
        public String getSdkVersion() { return sdkVersion; }
        public String getImei() { return imei; }
        public String getImeiMd5() { return imeiMd5; }
        public String getImsi() { return imsi; }
        public String getUa() { return ua; }
        public String getChannel() { return channel; }
        public String getCurrentChannel() { return currentChannel; }
        public String getFirstChannel() { return firstChannel; }
        public static Builder newBuilder() { return new Builder(); }
        public static OpenIdIsBindMidReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            throw new InvalidProtocolBufferException("OpenIdIsBindMidReq: the MiLink service is not rebuilt");
        }

        public static final class Builder {
            private final OpenIdIsBindMidReq message = new OpenIdIsBindMidReq();
            public Builder setFuid(long value) { message.fuid = value; return this; }
            public Builder setDevAppId(long value) { message.devAppId = value; return this; }
            public Builder setOpenId(long value) { message.openId = value; return this; }
            public Builder setSdkVersion(String value) { message.sdkVersion = value; return this; }
            public Builder setImei(String value) { message.imei = value; return this; }
            public Builder setImeiMd5(String value) { message.imeiMd5 = value; return this; }
            public Builder setImsi(String value) { message.imsi = value; return this; }
            public Builder setUa(String value) { message.ua = value; return this; }
            public Builder setChannel(String value) { message.channel = value; return this; }
            public Builder setCurrentChannel(String value) { message.currentChannel = value; return this; }
            public Builder setFirstChannel(String value) { message.firstChannel = value; return this; }
            public OpenIdIsBindMidReq build() { return message; }
        }
    }

    public static final class OpenIdIsBindMidRsp extends StandInMessage {
        private int retCode;
        public int getRetCode() { return retCode; }
        public static Builder newBuilder() { return new Builder(); }
        public static OpenIdIsBindMidRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            throw new InvalidProtocolBufferException("OpenIdIsBindMidRsp: the MiLink service is not rebuilt");
        }

        public static final class Builder {
            private final OpenIdIsBindMidRsp message = new OpenIdIsBindMidRsp();
            public Builder setRetCode(int value) { message.retCode = value; return this; }
            public OpenIdIsBindMidRsp build() { return message; }
        }
    }
}
