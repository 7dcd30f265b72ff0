package com.ralsato.account

import com.ralsato.account.bean.AccountFunBean

/** Results a LoginProvider hands back from sign-in. */
class LoginResults private constructor() {

    /**
     * The Mine page's login and membership state: MineViewModel fills it by copy, the Mine
     * composables read it (their names for the same fields are the members below).
     */
    data class LoginResult(
        val name: String? = null,
        val id: String? = null,
        val avatar: String? = null,
        val vipTitle: String? = null,
        val vipDesc: String? = null,
        val vipButton: Int = R.string.mine_open_vip,
        val vipIcon: Int = com.ralsato.common_ui.R.drawable.ic_nonmember,
        val isVip: Boolean = false,
        val functionList: List<AccountFunBean> = emptyList(),
    ) {
        val nickname get() = name
        val account get() = id
        val avatarUrl get() = avatar
        val items get() = functionList
        fun getTitle() = vipTitle
        fun getDetail() = vipDesc
        fun getActionRes() = vipButton
    }
}
