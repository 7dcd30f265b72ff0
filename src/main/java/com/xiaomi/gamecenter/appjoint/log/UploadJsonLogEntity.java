/*
 * Holds one immutable log record that Builder fills and toJson turns into a JSONObject for upload.
 * Callers chain Builder setters and then call build, which copies every builder field into a new
 * entity. Fields that are never set stay null or 0 in the entity.
 * RuntimeLoggerUploader.createLogEntity is the code here that builds these records.
 */
package com.xiaomi.gamecenter.appjoint.log;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadJsonLogEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String migameDeviceId;
    private final String fuid;

    private final String imei;

    private final String oaid;

    private final int pid;

    private final long tid;

    private final String version;

    private final String network;

    private final String game;

    private final String uploadIndex;

    private final String ua;

    private final long timestamp;

    private final String level;

    /**
     * The only public field, so the event can be read without calling toJson; createLogEntity
     * fills it with the tag or the SDK name.
     */
    public final String event;

    private final String subevent;

    private final String msg;

    private final String extra;

    /**
     * Private, so build is the only way to create an entity; each field is copied once, and later
     * builder changes do not reach it.
     */
    private UploadJsonLogEntity(final Builder builder) {
        this.migameDeviceId = builder.migameDeviceId;
        this.fuid = builder.fuid;
        this.imei = builder.imei;
        this.oaid = builder.oaid;
        this.pid = builder.pid;
        this.tid = builder.tid;
        this.level = builder.level;
        this.timestamp = builder.timestamp;
        this.version = builder.version;
        this.ua = builder.ua;
        this.network = builder.network;
        this.event = builder.event;
        this.subevent = builder.subevent;
        this.msg = builder.msg;
        this.extra = builder.extra;
        this.game = builder.game;
        this.uploadIndex = builder.uploadIndex;
    }

    /**
     * Builds a new JSONObject on each call. org.json drops a key whose value is null, so unset
     * string fields are left out. A JSONException is swallowed and the partly filled object is
     * returned.
     */
    public JSONObject toJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 735, new Class[0],
                JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("migameDeviceId", migameDeviceId);
            json.put("fuid", fuid);
            json.put("imei", imei);
            json.put("oaid", oaid);
            json.put("pid", pid);
            json.put("", tid);
            json.put("level", level);
            json.put("timestamp", timestamp);
            json.put("version", version);
            json.put("", ua);
            json.put("network", network);
            json.put("event", event);
            json.put("subevent", subevent);
            json.put("msg", msg);
            json.put("extra", extra);
            json.put("game", game);
            json.put("uploadIndex", uploadIndex);
        } catch (JSONException e) {
            //ignore
        }
        return json;
    }

    /**
     * Mutable collector for the entity fields. The setters can run in any order and any number of
     * times, and the last value set wins.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String migameDeviceId;
        private String fuid;
        private String imei;
        private String oaid;
        private int pid;
        private long tid;
        private String level;
        private long timestamp;
        private String version;
        private String ua;
        private String network;
        private String event;
        private String subevent;
        private String msg;
        private String extra;
        private String game;
        private String uploadIndex;

        /**
         * Each setter stores its argument and returns this, so the calls can be chained before
         * build.
         */
        public final Builder setMigameDeviceId(final String migameDeviceId) {
            this.migameDeviceId = migameDeviceId;
            return this;
        }

        public final Builder setFuid(final String fuid) {
            this.fuid = fuid;
            return this;
        }

        public final Builder setImei(final String imei) {
            this.imei = imei;
            return this;
        }

        public final Builder setOaid(final String oaid) {
            this.oaid = oaid;
            return this;
        }

        public final Builder setPid(final int pid) {
            this.pid = pid;
            return this;
        }

        public final Builder setTid(final long tid) {
            this.tid = tid;
            return this;
        }

        public final Builder setLevel(final String level) {
            this.level = level;
            return this;
        }

        public final Builder setTimestamp(final long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final Builder setVersion(final String version) {
            this.version = version;
            return this;
        }

        public final Builder setUa(final String ua) {
            this.ua = ua;
            return this;
        }

        public final Builder setNetwork(final String network) {
            this.network = network;
            return this;
        }

        public final Builder setEvent(final String event) {
            this.event = event;
            return this;
        }

        public final Builder setSubevent(final String subevent) {
            this.subevent = subevent;
            return this;
        }

        public final Builder setMsg(final String msg) {
            this.msg = msg;
            return this;
        }

        public final Builder setExtra(final String extra) {
            this.extra = extra;
            return this;
        }

        public final Builder setGame(final String game) {
            this.game = game;
            return this;
        }

        public final Builder setUploadIndex(final String uploadIndex) {
            this.uploadIndex = uploadIndex;
            return this;
        }

        /**
         * Every call creates a separate entity from the current builder values, so one builder can
         * produce several records.
         */
        public final UploadJsonLogEntity build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 736,
                    new Class[0], UploadJsonLogEntity.class);
            if (result.isSupported) {
                return (UploadJsonLogEntity) result.result;
            }
            return new UploadJsonLogEntity(this);
        }
    }
}
