/*
 * Lists pickup-code messages mixed with ad rows, and tells the two apart by itemType. One AdView
 * is shared by every ad row: the first ad bind creates and loads it, later binds move its view
 * into the current container, and a close removes the row and clears it. Message rows are grouped
 * by formatted date, and the first row of each date shows a count of unpicked messages. Tapping
 * the picked toggle saves the state to the database on the IO dispatcher and redraws the whole
 * list so that these counts are worked out again.
 */
package com.symelix.code.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import app.ad.AdView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.symelix.code.R
import com.symelix.code.data.PickUpMessage
import com.symelix.code.data.SmsState
import com.symelix.code.database.PickUpDatabase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import callback.AdEventListener

import u5.AdConfigCache
import u5.formatDate

import java.util.ArrayList

class SmsAdapter :
    BaseMultiItemQuickAdapter<PickUpMessage, BaseViewHolder>(ArrayList()) {

    /**
     * Only controls whether the check icon is shown, and is read at bind time, so a change shows
     * only after rows are bound again.
     */
    private var selectMode: Boolean = false
    /**
     * Runs after the closed ad's row has been removed and the ad released.
     */
    var onAdClosed: (() -> Unit)? = null
    /**
     * Null until the first ad row binds, and null again after a close.
     */
    var ad: AdView? = null

    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
    }

    fun isSelectMode(): Boolean = selectMode

    /**
     * Type 0 rows use the message layout and type 1 rows use the ad layout.
     */
    init {
        addItemType(0, R.layout.rv_item_sms)
        addItemType(1, R.layout.rv_item_ad)
    }

    override fun convert(holder: BaseViewHolder, item: PickUpMessage) {
        if (item.itemType == 1) {
            val layout = holder.getView<FrameLayout>(R.id.ad_container)
            if (ad == null) {
                ad = AdView(
                    layout,
                    AdConfigCache.getAdIds().homeDrawer,
                    object : AdEventListener {
                        // On close, the ad row is removed and the ad is released and cleared, so a
                        // later ad row builds a fresh one. The row is found by its item, since the
                        // ad may sit in another holder by then.
                        override fun onAdClose() {
                            remove(item)
                            destroyAd()
                            ad = null
                            onAdClosed?.invoke()
                        }
                    }
                )
                ad?.loadAd()
            } else {
                // Detaches the shared view from its old parent first, because a view may have only
                // one parent.
                ad?.getAdView()?.let {
                    (it.parent as? ViewGroup)?.removeView(it)
                    layout.removeAllViews()
                    layout.addView(it)
                }
            }
        } else {
            bindItem(holder, item)
        }
    }

    fun bindItem(
        holder: BaseViewHolder,
        item: PickUpMessage
    ) {
        holder.setGone(R.id.iv_check, !selectMode)

        // At position 0 the index is -1, so getOrNull gives null and the date header is shown.
        val prev = data.getOrNull(holder.bindingAdapterPosition - 1)
        if (prev != null && prev.timeMillis.formatDate() == item.timeMillis.formatDate()) {
            // 与上一条时间相同，隐藏当前时间标签
            holder.setGone(R.id.tv_date, true)
            holder.setGone(R.id.tv_pending_count, true)
        } else {
            holder.setText(R.id.tv_date, item.timeMillis.formatDate())
            holder.setVisible(R.id.tv_date, true)
            // Counts this item if unpicked, plus every later type-0 unpicked item with the same
            // date up to the end of the list. For example, an unpicked item followed by two
            // same-date items, one of them picked, gives 2.
            var remaining = if (item.picked) 0 else 1
            for (i in holder.bindingAdapterPosition + 1 until data.size) {
                val msg = data.getOrNull(i)
                if (msg != null && msg.timeMillis.formatDate() == item.timeMillis.formatDate() && !msg.picked && msg.itemType == 0) remaining++
            }
            holder.setText(R.id.tv_date, item.timeMillis.formatDate())
            if (remaining > 0) holder.setText(R.id.tv_pending_count, "待取件（$remaining)")
            else holder.setText(R.id.tv_pending_count, "已全部取走")
            holder.setGone(R.id.tv_pending_count, false)
        }

        // An empty label shows "--".
        if (item.label.isNotEmpty()) holder.setText(R.id.tv_label, item.label)
        else holder.setText(R.id.tv_label, "--")

        if (item.phone.isNotEmpty()) {
            holder.setText(R.id.tv_phone, item.phone)
            holder.setVisible(R.id.iv_call, true)
        } else {
            holder.setText(R.id.tv_phone, "--")
            holder.setVisible(R.id.iv_call, false)
        }
        holder.setText(R.id.tv_pick_up_code, "取件码：${item.pickUpCode}")
        if (item.address.isNotEmpty()) holder.setText(R.id.tv_address, "取件地址：${item.address}")
        else holder.setText(R.id.tv_address, "取件地址：--")
        holder.setText(R.id.tv_origin_message, item.originMessage)
        // The listener is set again on each bind and keeps expand on the item, so the state
        // survives recycling and is reapplied below.
        holder.getView<View>(R.id.tv_expand).setOnClickListener { view ->
            item.expand = !item.expand
            if (item.expand) {
                holder.setVisible(R.id.tv_origin_message, true)
                holder.setVisible(R.id.view_origin_line, true)
                holder.setText(R.id.tv_expand, "收起")
            } else {
                holder.setGone(R.id.tv_origin_message, true)
                holder.setGone(R.id.view_origin_line, true)
                holder.setText(R.id.tv_expand, "原文")
            }
        }
        holder.getView<View>(R.id.tv_picked).setOnClickListener { view ->
            item.picked = !item.picked
            if (item.picked) holder.setText(R.id.tv_picked, "已取")
            else holder.setText(R.id.tv_picked, "未取")
            // Looks the state up by message id, then inserts a new row if none exists or updates
            // the one found.
            CoroutineScope(Dispatchers.IO).launch {
                var dataEntity =
                    PickUpDatabase.getInstance().smsStateDao.query(item.id)
                if (null == dataEntity) {
                    dataEntity = SmsState().apply {
                        smsId = item.id
                        timeStamp = item.timeMillis
                        state = if (item.picked) SmsState.SMS_STATE_PICKUP else SmsState.SMS_STATE_PENDING_PICKUP
                    }
                    PickUpDatabase.getInstance().smsStateDao.insert(dataEntity)
                } else {
                    dataEntity.state = if (item.picked) SmsState.SMS_STATE_PICKUP else SmsState.SMS_STATE_PENDING_PICKUP
                    PickUpDatabase.getInstance().smsStateDao.update(dataEntity)
                }
            }
            // Redraws right away, without waiting for the write, so the date header counts include
            // the new picked value.
            notifyDataSetChanged()
        }

        if (item.expand) {
            holder.setVisible(R.id.tv_origin_message, true)
            holder.setVisible(R.id.view_origin_line, true)
            holder.setText(R.id.tv_expand, "收起")
        } else {
            holder.setGone(R.id.tv_origin_message, true)
            holder.setGone(R.id.view_origin_line, true)
            holder.setText(R.id.tv_expand, "原文")
        }

        if (item.picked) holder.setText(R.id.tv_picked, "已取")
        else holder.setText(R.id.tv_picked, "未取")

        // Shows item.checked, but nothing in this adapter changes it.
        holder.getView<View>(R.id.iv_check).isSelected = item.checked

    }

    /**
     * Releases the ad but leaves the field set; the close handler clears it afterwards.
     */
    fun destroyAd() {
        ad?.release()
    }

}
