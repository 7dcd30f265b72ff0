// Stand-in for org.xiaomi.gamecenter.milink.msg.InitProto, the Xiaomi MiLink protocol messages (vendor,
// protobuf-generated) that no registry serves: each message keeps the fields that the project sets
// and reads; nothing is sent, and parsing a server reply is refused.
package org.xiaomi.gamecenter.milink.msg;

import com.google.protobuf.InvalidProtocolBufferException;

public final class InitProto {
    private InitProto() { }

    public static final class AppUnionSdkInitRsp extends StandInMessage {
        private int retCode;
        private boolean validateResult;
        public int getRetCode() { return retCode; }
        public boolean getValidateResult() { return validateResult; }
        public static Builder newBuilder() { return new Builder(); }
        public static AppUnionSdkInitRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            throw new InvalidProtocolBufferException("AppUnionSdkInitRsp: the MiLink service is not rebuilt");
        }

        public static final class Builder {
            private final AppUnionSdkInitRsp message = new AppUnionSdkInitRsp();
            public Builder setRetCode(int value) { message.retCode = value; return this; }
            public Builder setValidateResult(boolean value) { message.validateResult = value; return this; }
            public AppUnionSdkInitRsp build() { return message; }
        }
    }
}
