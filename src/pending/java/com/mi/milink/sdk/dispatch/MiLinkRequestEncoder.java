/*
 * Serializes a MiLinkRequestData call into a wire frame: a header with magic, total length,
 * protocol version, encode type, flag bits, app id, numeric user id, optional additional data and
 * sequence id, followed by the payload. The payload is either the ping content or a protobuf
 * message built by PacketParser, encrypted with AES/GCM, AES/CBC or CipherUtils.encryptWithKey
 * depending on encode type and protocol version. The secret comes from the SecretLinkCall when
 * there is one, otherwise from the client. Unsupported input or a failed encryption yields null
 * instead of a frame.
 */
package com.mi.milink.sdk.dispatch;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.protobuf.AbstractMessageLite;
import com.mi.milink.core.LinkCall;
import com.mi.milink.core.connection.IRequestData;
import com.mi.milink.core.connection.IRequestDataConverter;
import com.mi.milink.core.connection.RealLinkCall;
import com.mi.milink.log.MiLinkLog;
import com.mi.milink.log.logger.Logger;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.crypto.CipherUtils;
import com.mi.milink.sdk.custom.MiLinkRequestData;
import com.mi.milink.sdk.data.MiLinkOptions;
import com.mi.milink.sdk.protocol.ServerPorts;
import com.mi.milink.sdk.secret.PacketSecret;
import com.mi.milink.sdk.utils.MiLinkApp;
import com.mi.milink.sdk.utils.MiLinkConvertUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;

public class MiLinkRequestEncoder implements IRequestDataConverter {
    @Override
    public byte[] convert(@NonNull LinkCall linkCall) {
        MiLinkRequestData requestData;
        SdkLinkClient client;
        MiLinkOptions options;
        RealLinkCall realLinkCall = (RealLinkCall) linkCall;
        IRequestData iRequestData = linkCall.request().getRequestData();
        // Request data of any other type cannot be encoded here, so null is returned.
        if (!(iRequestData instanceof MiLinkRequestData)) {
            return null;
        }
        requestData = (MiLinkRequestData) iRequestData;
        client = (SdkLinkClient) realLinkCall.client();
        // A SecretLinkCall supplies the secret set by ConnectWaitInterceptor; other calls read the
        // client's current secret.
        PacketSecret secret = linkCall instanceof SecretLinkCall ? ((SecretLinkCall) linkCall).secret : client.getSecret();
        if (client == null) {
            return null;
        }
        PacketData packetData = requestData.getRequestPacket();
        if (packetData == null) {
            return null;
        }
        int clientId = client.getOptions().getId();
        byte mVersion = MiLinkApp.getMiLinkProtocolVersion();
        byte encodeType = requestData.getEncodeType();
        // Flags start from four zero bytes, that is 0, and bits are ORed in below; e.g. a ping
        // that needs no response with global push enabled gives 0x100 | 0x10 | 0x1000 = 0x1110.
        byte[] arrayOfFlags = new byte[]{0, 0, 0, 0};
        int flag = MiLinkConvertUtils.bytes2Int(arrayOfFlags);

        // 心跳包
        if (requestData.isPing()) {
            flag |= 0x100;
        }
        // 不需要回包
        if (!packetData.isNeedResponse()) {
            flag |= 0x10;
        }
        options = client.getOptions();
        // 全局推送
        if (options.isGlobalPushEnable()) {
            flag |= 0x1000;
        }

        String userId = secret.getUserId();
        long uId = 0;
        try {
            // A user id that is empty or not a number is sent as 0; a parse error is only logged.
            if (!TextUtils.isEmpty(userId)) {
                uId = Long.parseLong(userId);
            }
        } catch (Exception e) {
            MiLinkLog.get(clientId).e("MiLinkParser", "cast user id error:%s", e.toString());
        }

        ByteBuffer mByteBuffer = null;
        try {
            boolean mIsNeedClientInfo = packetData.isNeedClientInfo();
            String keyInfo = null;
            // The encode type chooses which string, if any, travels in the header's additional
            // data: client info only when the packet asks for it, the token, or a fixed value.
            switch (encodeType) {
                case 2:
                case 8:
                case 10:
                    if (mIsNeedClientInfo) {
                        keyInfo = secret.getClientInfo();
                    }
                    break;
                case 3:
                case 7:
                case 9:
                    keyInfo = secret.getToken();
                    break;
                case 5:
                    keyInfo = "bsJ0RccDL4JvKAR660A6wzHXxRKRXWPBMowLR4m7mWg=";
                    break;
                default:
                    break;
            }

            byte[] additionalByte = null;
            // An empty key string is treated like none, so additionalDataLen stays 0.
            if (keyInfo != null && keyInfo.length() > 0) {
                additionalByte = keyInfo.getBytes(StandardCharsets.UTF_8);
            }

            Logger logger = MiLinkLog.get(clientId);
            logger.d("MiLinkParser",
                    "current cmd:%s,secretType:%s,encodeType:%d,isNeedClientInfo:%b, token:%s",
                    packetData.getCommand(), secret.getType(), encodeType, packetData.isNeedClientInfo(),
                    keyInfo == null ? null : "***");

            byte[] encryptPacket = null;
            byte[] aadPacket = null;
            // Ping frames carry the ping content as is; only other packets go through message
            // building and encryption.
            if (requestData.isPing()) {
                String pingContent = PacketParser.getPingContent();
                encryptPacket = pingContent.getBytes(StandardCharsets.UTF_8);
            } else {
                AbstractMessageLite msg = PacketParser.buildMessage(client, packetData, encodeType, secret, userId);

                // 0: 不加密, 1: AES/CBC, 2: AES/GCM, 3: 按密钥加密
                int encryptType;
                // Types 2, 5, 8 and 10 fall back to CBC below protocol version 4, since only
                // version 4 and up has a header field for the GCM tag.
                switch (encodeType) {
                    case 2:
                    case 5:
                    case 8:
                    case 10:
                        if (mVersion >= 4) {
                            encryptType = 2;
                        } else {
                            encryptType = 1;
                        }
                        break;
                    case 3:
                        encryptType = 1;
                        break;
                    case 9:
                        encryptType = 3;
                        break;
                    default:
                        encryptType = 0;
                        break;
                }

                // When no key is returned, the serialized message is sent unencrypted whatever
                // encryptType says.
                final String key = PacketParser.getEncryptKey(client, encodeType, secret);
                byte[] content = msg.toByteArray();
                encryptPacket = content;
                // 加密content
                if (key != null) {
                    if (encryptType == 2) {
                        byte[] key2 = key.getBytes(StandardCharsets.UTF_8);
                        byte[] cipherPacket = null;
                        try {
                            // Empty content or an empty key leaves cipherPacket null, which
                            // becomes a null frame below.
                            if (content == null || content.length == 0 || key2 == null || key2.length == 0) {
                                cipherPacket = null;
                            } else {
                                Cipher cipher = CipherUtils.getCipher(clientId, key2, "AES/GCM/NoPadding", true);

                                if (cipher != null) {
                                    cipherPacket = cipher.doFinal(content);
                                }

                            }
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                        // AES/GCM output ends in the 16-byte authentication tag, which is split
                        // off into aadPacket for the header, leaving the ciphertext as payload;
                        // e.g. 40 bytes of output give a 24-byte payload and a 16-byte tag.
                        if (cipherPacket != null && cipherPacket.length - 16 > 0) {
                            aadPacket = Arrays.copyOfRange(cipherPacket, cipherPacket.length - 16, cipherPacket.length);
                            encryptPacket = Arrays.copyOfRange(cipherPacket, 0, cipherPacket.length - 16);
                        } else {
                            encryptPacket = null;
                        }
                    } else {
                        // Type 1 uses AES/CBC with PKCS5 padding, type 3 hands the content to
                        // CipherUtils.encryptWithKey, and type 0 keeps the plain content.
                        switch (encryptType) {
                            case 1:
                                byte[] key2 = key.getBytes(StandardCharsets.UTF_8);

                                try {
                                    if (content == null || content.length == 0 || key2 == null || key2.length == 0) {
                                        encryptPacket = null;
                                    } else {
                                        Cipher cipher = CipherUtils.getCipher(clientId, key2, "AES/CBC/PKCS5Padding", true);

                                        if (cipher != null) {
                                            encryptPacket = cipher.doFinal(content);
                                        } else {
                                            encryptPacket = null;
                                        }

                                    }
                                } catch (Throwable ex) {
                                    ex.printStackTrace();
                                    encryptPacket = null;
                                }
                                break;
                            case 3:
                                encryptPacket = CipherUtils.encryptWithKey(clientId, content, key);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            // Every encryption failure above ends here, so no frame is built from a half-encrypted
            // packet.
            if (encryptPacket == null) {
                MiLinkLog.get(clientId).e("MiLinkParser", "toByte encrypt error: encrypt packet is null.");
                return null;
            }

            // The fixed part is 36 bytes before version 4 and 37 from version 4, which adds the
            // one-byte tag length; e.g. version 4 with 10 bytes of additional data, a 24-byte
            // payload and a 16-byte tag gives 37 + 10 + 24 + 16 = 87.
            short additionalDataLen = (short) (additionalByte == null ? 0 : additionalByte.length);
            int msgLen = (mVersion < 4
                    ? (36
                    + additionalDataLen
                    + encryptPacket.length)
                    : (37
                    + additionalDataLen
                    + encryptPacket.length
                    + (aadPacket == null ? 0 : aadPacket.length)));
            // 实际传输的包
            mByteBuffer = ByteBuffer.allocate(msgLen);
            mByteBuffer.put(ServerPorts.magic);// 消息头
            // The length written is the whole frame, header included.
            mByteBuffer.putInt(msgLen);// 消息长度
            mByteBuffer.put(mVersion);// 版本
            mByteBuffer.put(encodeType);// 加密类型
            mByteBuffer.putInt(flag);// 标志位
            mByteBuffer.putInt(options.getAppId());// 应用ID
            mByteBuffer.putLong(uId);// 发送方
            mByteBuffer.putShort(additionalDataLen);
            if (additionalDataLen > 0) {
                mByteBuffer.put(additionalByte);// 附加数据
            }
            // Four zero bytes always sit between the additional data and the sequence id.
            mByteBuffer.putInt(0);
            mByteBuffer.putInt(packetData.getSeqId());// 消息ID

            if (mVersion >= 4) {
                // Version 4 frames always carry the tag length byte, 0 when no GCM tag was
                // produced.
                mByteBuffer.put((byte) (aadPacket == null ? 0 : aadPacket.length));
                if (aadPacket != null) {
                    mByteBuffer.put(aadPacket);// GCM 认证标签
                }
            }

            mByteBuffer.put(encryptPacket);// 消息内容
            ((Buffer) mByteBuffer).flip();
            // The buffer was allocated at exactly msgLen bytes and flip() leaves the backing array
            // alone, so array() returns the complete frame.
            return mByteBuffer.array();
        } catch (Exception e) {
            MiLinkLog.get(clientId).e("MiLinkParser", "toByte error:%s", e.toString());
        } finally {
            // clear() only resets position and limit, so the array already returned keeps its
            // contents.
            if (mByteBuffer != null) {
                try {
                    ((Buffer) mByteBuffer).clear();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
        return null;
    }
}
