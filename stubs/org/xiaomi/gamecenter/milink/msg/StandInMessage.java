// Shared base of the stand-in MiLink protocol messages (org.xiaomi.gamecenter.milink.msg, vendor,
// protobuf-generated, not served by any registry): they carry no descriptors, so the reflective
// protobuf members are refused.
package org.xiaomi.gamecenter.milink.msg;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;

public abstract class StandInMessage extends GeneratedMessageV3 {
    private static UnsupportedOperationException refused() {
        return new UnsupportedOperationException("MiLink protocol stand-in: no descriptor");
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() { throw refused(); }

    @Override
    protected Message.Builder newBuilderForType(BuilderParent parent) { throw refused(); }

    @Override
    public Message.Builder newBuilderForType() { throw refused(); }

    @Override
    public Message.Builder toBuilder() { throw refused(); }

    @Override
    public Message getDefaultInstanceForType() { throw refused(); }
}
