/*
 * Binds each MenuInfo into a row inflated from rv_item_menu through its data binding, starting
 * from an empty list that is filled through the base adapter.
 */
package com.symelix.code.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.symelix.code.R
import com.symelix.code.data.MenuInfo
import com.symelix.code.databinding.RvItemMenuBinding

import java.util.ArrayList

class MenuAdapter : BaseQuickAdapter<MenuInfo, BaseDataBindingHolder<RvItemMenuBinding>>(R.layout.rv_item_menu, ArrayList()) {
    override fun convert(holder: BaseDataBindingHolder<RvItemMenuBinding>, item: MenuInfo) {
        val binding = holder.dataBinding
        binding?.setMenuInfo(item)
        // Applies the new values now, so the row shows this item when it is returned.
        binding?.executePendingBindings()
    }
}
