/*
 * Binds each Feedback into a row inflated from rv_item_chat through its data binding, starting
 * from an empty list that is filled through the base adapter.
 */
package com.symelix.code.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.symelix.code.R
import com.symelix.code.data.Feedback
import com.symelix.code.databinding.RvItemChatBinding

import java.util.ArrayList

class ChatAdapter : BaseQuickAdapter<Feedback, BaseDataBindingHolder<RvItemChatBinding>>(R.layout.rv_item_chat, ArrayList()) {
    override fun convert(holder: BaseDataBindingHolder<RvItemChatBinding>, item: Feedback) {
        val binding = holder.dataBinding
        binding?.setFeedback(item)
        // Applies the new values now, so the row shows this item when it is returned.
        binding?.executePendingBindings()
    }
}
