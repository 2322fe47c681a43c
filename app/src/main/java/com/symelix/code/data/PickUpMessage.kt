/*
 * Holds one pickup notice parsed from an SMS, with mutable UI flags, and serves as a multi-type
 * list item.
 */
package com.symelix.code.data

import com.chad.library.adapter.base.entity.MultiItemEntity

data class PickUpMessage(
    val id: String,
    val label: String,
    val pickUpCode: String,//  取件码
    val address: String,// 取件地址
    val phone: String,// 送件人
    val timeMillis: Long,//  时间戳
    val originMessage: String,// 短信原文
    var picked: Boolean = false, //用户是否已经取件了
    var checked: Boolean = false, //用户是否对当前消息进行了校验
    var expand: Boolean = false, //是否展开了列表项

    override val itemType: Int = 0

) : MultiItemEntity
