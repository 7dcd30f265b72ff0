// Stand-in for com.xiaomi.gamecenter.appjoint.utils.AccountType, part of the Xiaomi game-center SDK (vendor) that no registry serves:
// only the members that the project calls.
package com.xiaomi.gamecenter.appjoint.utils;

public enum AccountType {
    AccountType_App, AccountType_MI
}
