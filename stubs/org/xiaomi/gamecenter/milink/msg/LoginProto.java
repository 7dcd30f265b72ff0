// Stand-in for org.xiaomi.gamecenter.milink.msg.LoginProto, the Xiaomi MiLink protocol messages (vendor,
// protobuf-generated) that no registry serves: each message keeps the fields that the project sets
// and reads; nothing is sent, and parsing a server reply is refused.
package org.xiaomi.gamecenter.milink.msg;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Keeps the login-related MiLink replies as plain field holders: each Builder writes straight into
 * one message, and the getters read those fields back, with strings starting empty and numbers at
 * zero.
 */
public final class LoginProto {
    private LoginProto() { }

    public static final class AnonymousLoginV2Rsp extends StandInMessage {
        private int retCode;
        private String session = "";
        private long fuid;
        private long openId;
        private String unionId = "";
        public int getRetCode() { return retCode; }
        public String getSession() { return session; }
        public long getFuid() { return fuid; }
        public long getOpenId() { return openId; }
        public String getUnionId() { return unionId; }
        public static Builder newBuilder() { return new Builder(); }
        /**
         * Always throws, unlike generated protobuf code, whose parseFrom decodes the bytes into a
         * message; every parseFrom in this file does the same.
         */
        public static AnonymousLoginV2Rsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            throw new InvalidProtocolBufferException("AnonymousLoginV2Rsp: the MiLink service is not rebuilt");
        }

        public static final class Builder {
            private final AnonymousLoginV2Rsp message = new AnonymousLoginV2Rsp();
            public Builder setRetCode(int value) { message.retCode = value; return this; }
            public Builder setSession(String value) { message.session = value; return this; }
            public Builder setFuid(long value) { message.fuid = value; return this; }
            public Builder setOpenId(long value) { message.openId = value; return this; }
            public Builder setUnionId(String value) { message.unionId = value; return this; }
            /**
             * Returns the builder's single message, not a fresh immutable one as in generated
             * protobuf code, so setters called after build still change it; these setters also
             * take null strings, where generated ones throw NullPointerException.
             */
            public AnonymousLoginV2Rsp build() { return message; }
        }
    }

    public static final class CheckSdkVersionRsp extends StandInMessage {
        private String serviceDownloadUrl = "";
        private String md5 = "";
        private long size;
        private boolean force;
        private String guideLink = "";
        private String guideWord = "";
        public String getServiceDownloadUrl() { return serviceDownloadUrl; }
        public String getMd5() { return md5; }
        public long getSize() { return size; }
        public boolean getForce() { return force; }
        public String getGuideLink() { return guideLink; }
        public String getGuideWord() { return guideWord; }
        public static Builder newBuilder() { return new Builder(); }
        public static CheckSdkVersionRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            throw new InvalidProtocolBufferException("CheckSdkVersionRsp: the MiLink service is not rebuilt");
        }

        public static final class Builder {
            private final CheckSdkVersionRsp message = new CheckSdkVersionRsp();
            public Builder setServiceDownloadUrl(String value) { message.serviceDownloadUrl = value; return this; }
            public Builder setMd5(String value) { message.md5 = value; return this; }
            public Builder setSize(long value) { message.size = value; return this; }
            public Builder setForce(boolean value) { message.force = value; return this; }
            public Builder setGuideLink(String value) { message.guideLink = value; return this; }
            public Builder setGuideWord(String value) { message.guideWord = value; return this; }
            public CheckSdkVersionRsp build() { return message; }
        }
    }

    public static final class GetLoginAppAccountRsp extends StandInMessage {
        private int retCode;
        private long appAccountId;
        private String nickName = "";
        private long lastLoginTime;
        private String session = "";
        private String unionId = "";
        public int getRetCode() { return retCode; }
        public long getAppAccountId() { return appAccountId; }
        public String getNickName() { return nickName; }
        public long getLastLoginTime() { return lastLoginTime; }
        public String getSession() { return session; }
        public String getUnionId() { return unionId; }
        public static Builder newBuilder() { return new Builder(); }
        public static GetLoginAppAccountRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            throw new InvalidProtocolBufferException("GetLoginAppAccountRsp: the MiLink service is not rebuilt");
        }

        public static final class Builder {
            private final GetLoginAppAccountRsp message = new GetLoginAppAccountRsp();
            public Builder setRetCode(int value) { message.retCode = value; return this; }
            public Builder setAppAccountId(long value) { message.appAccountId = value; return this; }
            public Builder setNickName(String value) { message.nickName = value; return this; }
            public Builder setLastLoginTime(long value) { message.lastLoginTime = value; return this; }
            public Builder setSession(String value) { message.session = value; return this; }
            public Builder setUnionId(String value) { message.unionId = value; return this; }
            public GetLoginAppAccountRsp build() { return message; }
        }
    }

    public static final class GetServiceTokenRsp extends StandInMessage {
        private int retCode;
        private String serviceToken = "";
        public int getRetCode() { return retCode; }
        public String getServiceToken() { return serviceToken; }
        public static Builder newBuilder() { return new Builder(); }
        public static GetServiceTokenRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            throw new InvalidProtocolBufferException("GetServiceTokenRsp: the MiLink service is not rebuilt");
        }

        public static final class Builder {
            private final GetServiceTokenRsp message = new GetServiceTokenRsp();
            public Builder setRetCode(int value) { message.retCode = value; return this; }
            public Builder setServiceToken(String value) { message.serviceToken = value; return this; }
            public GetServiceTokenRsp build() { return message; }
        }
    }
}
