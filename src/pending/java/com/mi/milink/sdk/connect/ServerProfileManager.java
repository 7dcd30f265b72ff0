/*
 * Builds an ordered list of server endpoints with no duplicates for connection attempts, and
 * stores hints for each APN in the key-value store for the options id. buildProfiles fills the
 * list from the IP config when one is set, otherwise from the plain domain and backup server,
 * pairing hosts with every port in ServerPorts.PORTS. addProfiles appends shuffled grey and backup
 * entries after those. Stored keys combine a purpose prefix with the APN, so each network keeps
 * its own recent IP, handshake set and backup set.
 */
package com.mi.milink.sdk.connect;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.milink.kv.MiLinkKVStore;
import com.mi.milink.sdk.config.ServerPorts;
import com.mi.milink.sdk.data.MiLinkOptions;
import com.mi.milink.sdk.data.ServerProfile;
import com.mi.milink.sdk.data.ServerProfileSet;
import com.mi.milink.sdk.store.KVStoreProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 保存服务器信息
 */
public class ServerProfileManager {
    /**
     * 服务器配置
     */
    public final MiLinkOptions options;
    /**
     * Single calls on this synchronized list are atomic, but iterating it requires synchronizing
     * on the list itself.
     */
    public final List<ServerProfile> profiles = Collections.synchronizedList(new ArrayList<ServerProfile>());

    public ServerProfileManager(@NonNull MiLinkOptions options) {
        this.options = options;
    }

    /**
     * Clearing first means only endpoints derived from the current options remain; entries
     * appended by addProfiles are gone until added again.
     */
    public void reload() {
        profiles.clear();
        buildProfiles();
    }

    /**
     * Insertion order is the trial order, so the domain's ports always come before any backup
     * entry.
     */
    public final void buildProfiles() {
        // 优先使用iplist中的ip
        if (options.getIpConfig() != null) {
            String domain = options.getIpConfig().getDomain();
            if (!TextUtils.isEmpty(domain)) {
                for (int port : ServerPorts.PORTS) {
                    addProfile(new ServerProfile(domain, port));
                }
            }

            List<ServerProfile> backupIpList = options.getIpConfig().getBackupIpList();
            if (backupIpList != null && backupIpList.size() > 0) {
                for (ServerProfile profile : backupIpList) {
                    // Only entries with protocol 1 are used; every other protocol is skipped.
                    if (profile.getProtocol() != 1) {
                        continue;
                    }

                    // An entry with no valid port, such as 0, expands into one profile per port in
                    // PORTS, while an entry with a set port such as 8080 is added once with that
                    // port.
                    if (profile.getServerPort() <= 0) {
                        for (int port : ServerPorts.PORTS) {
                            ServerProfile newProfile = profile.newProfile();
                            newProfile.setServerPort(port);
                            addProfile(newProfile);
                        }
                    } else {
                        addProfile(profile.newProfile());
                    }
                }
            }
        } else {
            // Without an IP config, the domain and the backup server each expand to every port,
            // and a blank value adds nothing.
            String domain = options.getDomain();
            if (!TextUtils.isEmpty(domain)) {
                for (int port : ServerPorts.PORTS) {
                    addProfile(new ServerProfile(domain, port));
                }
            }

            String backupServer = options.getBackupServer();
            if (!TextUtils.isEmpty(backupServer)) {
                for (int port : ServerPorts.PORTS) {
                    addProfile(new ServerProfile(backupServer, port));
                }
            }
        }
    }

    /**
     * 获取最近一次保存的IP
     */
    @Nullable
    public ServerProfile getRecentIpProfile(@NonNull String apn) {
        MiLinkKVStore settings = KVStoreProvider.get(options.getId());
        // The stored profile is returned only if its IP is non-empty and its port is still one of
        // PORTS, so a saved port that has left PORTS yields null.
        ServerProfile profile = settings.getParcelable("recent_ip_" + apn, ServerProfile.CREATOR, null);
        if (profile == null) {
            return null;
        }

        String ip = profile.getServerIp();
        int port = profile.getServerPort();

        boolean isExist = false;
        for (int portC : ServerPorts.PORTS) {
            if (port == portC) {
                isExist = true;
                break;
            }
        }

        return !TextUtils.isEmpty(ip) && isExist ? profile : null;
    }

    /**
     * 保存最近一次的IP和端口，IP为空时清除
     */
    public void saveRecentIp(@NonNull String apn, String ip, int port) {
        MiLinkKVStore.Editor editor = KVStoreProvider.get(options.getId()).edit();
        // A null or empty IP removes the key, so the next getRecentIpProfile for this APN returns
        // null.
        if (TextUtils.isEmpty(ip)) {
            editor.remove("recent_ip_" + apn).apply();
        } else {
            ServerProfile profile = new ServerProfile(ip, port);
            editor.putParcelable("recent_ip_" + apn, profile).apply();
        }
    }

    /**
     * 获取握手IP列表
     */
    @Nullable
    public List<ServerProfile> getHandshakeIpList(@NonNull String apn) {
        MiLinkKVStore settings = KVStoreProvider.get(options.getId());
        ServerProfileSet set = settings.getParcelable("handshake_ip_set_" + apn, ServerProfileSet.CREATOR, null);

        // A missing set and an empty set both give null rather than an empty list, so callers only
        // need a null check.
        if (set == null || set.isEmpty()) {
            return null;
        }

        return set.getAll();
    }

    /**
     * 握手IP列表中是否包含该IP
     */
    public boolean containsIp(@NonNull String apn, @Nullable ServerProfile profile) {
        // Matching is by IP alone: a handshake entry with the same IP but another port still
        // counts as contained.
        String ip = profile == null ? null : profile.getServerIp();
        if (TextUtils.isEmpty(ip)) {
            return false;
        }

        List<ServerProfile> ipList = getHandshakeIpList(apn);
        if (ipList == null || ipList.isEmpty()) {
            return false;
        }

        for (ServerProfile item : ipList) {
            if (TextUtils.equals(ip, item.getServerIp())) {
                return true;
            }
        }

        return false;
    }

    @Nullable
    public List<ServerProfile> getBackupIpList2(@NonNull String apn) {
        MiLinkKVStore settings = KVStoreProvider.get(options.getId());
        ServerProfileSet set = settings.getParcelable("backup_ip_set_" + apn, ServerProfileSet.CREATOR, null);

        if (set == null || set.isEmpty()) {
            return null;
        } else {
            return set.getAll();
        }
    }

    /**
     * Grey entries are added before backup entries. Each list is shuffled in place first, which
     * also reorders the caller's list. Entries equal to ones already present are skipped, so they
     * keep their earlier position.
     */
    public final void addProfiles(@Nullable List<ServerProfile> greyProfiles,
                                  @Nullable List<ServerProfile> backupProfiles) {
        if (greyProfiles != null && greyProfiles.size() > 0) {
            Collections.shuffle(greyProfiles);
            for (ServerProfile profile : greyProfiles) {
                if (profile.getProtocol() != 1) {
                    continue;
                }

                if (profile.getServerPort() <= 0) {
                    for (int port : ServerPorts.PORTS) {
                        ServerProfile newProfile = profile.newProfile();
                        newProfile.setServerPort(port);
                        addProfile(newProfile);
                    }
                } else {
                    addProfile(profile.newProfile());
                }
            }
        }

        if (backupProfiles != null && backupProfiles.size() > 0) {
            Collections.shuffle(backupProfiles);
            for (ServerProfile profile : backupProfiles) {
                if (profile.getProtocol() != 1) {
                    continue;
                }

                if (profile.getServerPort() <= 0) {
                    for (int port : ServerPorts.PORTS) {
                        ServerProfile newProfile = profile.newProfile();
                        newProfile.setServerPort(port);
                        addProfile(newProfile);
                    }
                } else {
                    addProfile(profile.newProfile());
                }
            }
        }
    }

    /**
     * Duplicates are detected through contains, so ServerProfile equality decides them and the
     * first occurrence wins.
     */
    public final void addProfile(ServerProfile profile) {
        if (profile == null) {
            return;
        }
        if (profiles.contains(profile)) {
            return;
        }
        profiles.add(profile);
    }
}
