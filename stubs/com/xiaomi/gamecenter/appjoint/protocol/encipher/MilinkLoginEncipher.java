// Stand-in for com.xiaomi.gamecenter.appjoint.protocol.encipher.MilinkLoginEncipher, part of the
// Xiaomi game-center SDK (vendor) that no registry serves: the MiLink login cipher, never used since
// no request is sent.
package com.xiaomi.gamecenter.appjoint.protocol.encipher;

public class MilinkLoginEncipher {
}
