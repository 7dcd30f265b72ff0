/*
 * Mutable holder, passed as AutoOperationData, for a member's status model, optional pay records
 * and optional pay status.
 */
package com.ralsato.account.autooperation

import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.moudle.v2.PayStatusModel
import com.ralsato.account.moudle.v2.RecordData
import com.ralsato.autooperation.AutoOperationData

class MemberPayStatus(
    var statusModel: MemberModel,
    var records: List<RecordData>?,
    var payStatus: PayStatusModel? = null
) : AutoOperationData()
