/*
 * Runs the profile screen: a header with login state, user name, type badge, avatar and VIP
 * button, a fixed menu list, the app version and an ad container. onInitView builds the views and
 * menu, then onInitData wires the lazily built purchase dialog to the product view model and
 * registers forever observers on the AdRemovedEvent bus and the user LiveData. Those observers,
 * the dialog callbacks and onResume all end in onAdStateChanged, which redraws the header through
 * updateUserInfo. The base class calls onFinish once per view; it releases the ad, dismisses the
 * dialog and removes both forever observers, which no lifecycle removes for them. needRefreshAd
 * carries the VIP state from onStop to the next onResume.
 */
package com.symelix.code.fragment

import app.ad.AdView
import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.symelix.code.R
import com.symelix.code.activity.BaseActivity
import com.symelix.code.activity.ChatActivity
import com.symelix.code.activity.SettingActivity
import com.symelix.code.adapter.MenuAdapter
import com.symelix.code.data.MenuInfo
import com.symelix.code.data.User
import com.symelix.code.databinding.FragmentMineBinding
import com.symelix.code.viewmodels.AdConfigViewModel
import com.symelix.code.viewmodels.ProductViewModel
import com.symelix.code.viewmodels.UserViewModel
import app.dialog.ProPurchaseDialog
import event.AdRemovedEvent
import u5.AppActionHelper
import u5.AppInfo
import u5.ImageLoader
import u5.ResourceHelper
import u5.ShareHelper
import u5.ToastUtils
import u5.UserManager
import u5.VipHelper

class MineFragment : BaseFragment<FragmentMineBinding, AdConfigViewModel>() {

    /**
     * ad view
     */
    private var adView: AdView? = null

    /**
     * whether the ad config is reloaded on resume
     */
    private var needRefreshAd = false

    /**
     * menu adapter
     */
    val menuAdapter = MenuAdapter()

    /**
     * ad config vm
     */
    private val adConfigViewModel by lazy {
        // Both this and createViewModel ask ViewModelProvider(this) for AdConfigViewModel, so they
        // get the one instance cached in this fragment's store.
        ViewModelProvider(this).get(AdConfigViewModel::class.java)
    }

    /**
     * product vm
     */
    val productViewModel by lazy {
        // Scoped to this fragment and shared with purchaseDialog through observeData and pay.
        ViewModelProvider(this)[ProductViewModel::class.java]
    }

    /**
     * user vm
     */
    val userViewModel by lazy { ViewModelProvider(this)[UserViewModel::class.java] }

    /**
     * purchase dialog
     */
    private val purchaseDialog by lazy {
        // Built on first access, normally from onInitData; the cast throws if the host activity is
        // not a BaseActivity.
        ProPurchaseDialog(requireActivity() as BaseActivity<*, *>, adConfigViewModel)
            .apply {
                setPayCallback {
                    pay(productViewModel)
                }
                setLoadingCallback {
                    // Maps the dialog's boolean to the base class loading dialog.
                    if (it) showLoading() else dismissLoading()
                }
                setDismissCallback {
                    // Redraws the header only; clear = false means no AdRemovedEvent is posted.
                    onAdStateChanged(clear = false)
                }
                setVipCallback {
                    if (it) {
                        // On a true VIP result the ad config is reloaded, and only a successful
                        // reload can post the event or close the dialog.
                        adConfigViewModel.loadAdConfig {
                            if (it) {
                                if (UserManager.isVip()) {
                                    // removeAdObserver receives this event, drops the ad view and
                                    // redraws the header.
                                    LiveEventBus.get(AdRemovedEvent::class.java).post(AdRemovedEvent())
                                    // The menu from onInitView holds types 6, 3, 2 and 4, so this
                                    // filter finds no type-1 item; getOrNull(0) then gives null
                                    // and only the refresh runs.
                                    val data = menuAdapter.data.filter {
                                        it.type == 1
                                    }
                                    data.getOrNull(0)?.let {
                                        it.text = ResourceHelper.getString(R.string.stringUpperZ)
                                    }
                                    menuAdapter.notifyDataSetChanged()
                                }
                                // Closes the dialog only after a successful reload; a failed
                                // reload leaves it open.
                                dismiss()
                            }
                            // Runs for success and failure alike, so the spinner never stays up.
                            dismissLoading()
                        }
                    }
                }
            }
    }


    /**
     * remove ad observer
     */
    private val removeAdObserver = object : Observer<AdRemovedEvent> {
        // Runs for every posted AdRemovedEvent, including those this fragment posts itself.
        override fun onChanged(value: AdRemovedEvent) {
            adView?.release()
            adView = null
            binding.adContainer.removeAllViews()
            // Uses the default clear = false so handling the event never posts it again, which
            // would loop.
            onAdStateChanged()
        }
    }


    /**
     * user state observer
     */
    private val userStateObserver = object : Observer<User?> {
        override fun onChanged(value: User?) {
            // Any new user value, null included, redraws the header from UserManager.
            onAdStateChanged()
        }
    }


    companion object {
        fun newInstance() = MineFragment()
    }


    override fun createViewModel(): AdConfigViewModel {
        return ViewModelProvider(this).get(AdConfigViewModel::class.java)
    }

    override fun createBinding(): FragmentMineBinding {
        return FragmentMineBinding.inflate(layoutInflater)
    }

    /**
     * hasResumed is kept by the base class, so this runs only on the first resume of this
     * instance.
     */
    override fun onFirstResume() {
        clearPendingState()
    }

    override fun onFinish() {
        super.onFinish()
        // The forever observers below must be removed here, or the bus and LiveData keep calling
        // into a fragment whose binding is gone.
        adView?.release()
        // Touching purchaseDialog here creates it if it was not yet created, which needs an
        // attached activity.
        purchaseDialog.dismiss()
        /**
         * remove ad state event
         */
        LiveEventBus.get(AdRemovedEvent::class.java).removeObserver(removeAdObserver)
        /**
         * remove user state observer
         */
        userViewModel.user.removeObserver(userStateObserver)
    }


    /**
     * init view
     */
    override fun onInitView() {
        super.onInitView()

        binding.titleBar.setTitleColor(R.color.colorOne)

        /**
         * init recyclerview
         */
        binding.rvMenu.layoutManager = LinearLayoutManager(activity)
        binding.rvMenu.adapter = menuAdapter
        /**
         * 消除刷新动画
         */
        val itemAnimator = binding.rvMenu.itemAnimator
        // Turning off change animations stops notifyDataSetChanged from cross-fading rows when a
        // menu label changes.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }

        /**
         * set vip click listener
         */
        binding.tvVip.setOnClickListener(::onVipClick)

        /**
         * login click listener
         */
        binding.loginView.setOnClickListener(::onLoginClick)

        /**
         * add menu data
         */
        val list = mutableListOf<MenuInfo>()
        // The third argument is the type that onMenuItemClick switches on: 6 opens chat, 3 the VIP
        // page, 2 settings and 4 the website.
        list.add(
            MenuInfo(
                ResourceHelper.getString(R.string.stringUpperM),
                R.drawable.drawableSeven,
                6
            )
        )
        list.add(
            MenuInfo(
                ResourceHelper.getString(R.string.stringLowerL),
                R.drawable.drawableFive,
                3
            )
        )
        list.add(
            MenuInfo(
                ResourceHelper.getString(R.string.stringUpperV),
                R.drawable.drawableEight,
                2
            )
        )
        list.add(
            MenuInfo(
                ResourceHelper.getString(R.string.stringUpperW),
                R.drawable.drawableNine,
                4
            )
        )
        // setList replaces the adapter data, so each new view starts from these four entries.
        menuAdapter.setList(list)
        /**
         * set menu item click listener
         */
        menuAdapter.setOnItemClickListener(::onMenuItemClick)

        /**
         * show version
         */
        binding.tvVersion.text = "V${AppInfo.getVersionName()}"

    }

    /**
     * Runs after onInitView for each new view; each observeForever here is paired with a
     * removeObserver in onFinish.
     */
    override fun onInitData() {
        super.onInitData()
        /**
         * product observer
         */
        purchaseDialog.observeData(productViewModel, requireActivity() as AppCompatActivity)

        /**
         * remove ad state observer
         */
        LiveEventBus.get(AdRemovedEvent::class.java).observeForever(removeAdObserver)

        /**
         * user state observer
         */
        userViewModel.user.observeForever(userStateObserver)

        /**
         * fetch user
         */
        if (UserManager.isLoggedIn()) {
            // The result arrives through the user LiveData and so through userStateObserver.
            userViewModel.fetchUser()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activity?.let {
            // purchaseDialog is lazy and built from the activity, so results are passed on only
            // while the activity is alive.
            if (!it.isFinishing && !it.isDestroyed) {
                purchaseDialog.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws the header on every resume, so changes made on other screens show up.
        onAdStateChanged()
        /**
         * 强制刷新广告配置
         */
        if (needRefreshAd && !UserManager.isVip()) {
            needRefreshAd = false
            adConfigViewModel.loadAdConfig {
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Records the VIP state at the moment the screen is hidden, for use by the next onResume.
        needRefreshAd = UserManager.isVip()
    }


    /**
     * @param clear 为 vip 时是否发送移除广告事件
     */
    fun onAdStateChanged(clear: Boolean = false) {
        // With the default clear = false, nothing is posted, even for VIP users.
        if (UserManager.isVip()) {
            if (clear) {
                /**
                 * notify ad removed
                 */
                LiveEventBus.get(AdRemovedEvent::class.java).post(AdRemovedEvent())
            }
        }
        // The header is redrawn whatever the VIP and clear values are.
        updateUserInfo()
    }


    fun clearPendingState() {
    }

    /**
     * update user state
     */
    fun updateUserInfo() {
        /**
         * update user info
         */
        if (!UserManager.isLoggedIn()) {
            // Logged-out users get the placeholder header and the method stops here.
            showLoggedOutView()
            return
        }
        binding.loginView.visibility = View.GONE
        binding.userInfoView.visibility = View.VISIBLE
        // If no current user is returned, the login view stays hidden and the info view shows its
        // earlier contents.
        UserManager.getCurrentUser()?.let { user ->
            binding.tvVip.visibility = View.VISIBLE
            // Types 1 and 2 pick a badge background, text color and label; any other type gets an
            // empty label and keeps the previous styling.
            val userType = when (user.userType) {
                1 -> {
                    binding.tvUserType.setBackgroundResource(R.drawable.drawableOne)
                    binding.tvUserType.setTextColor(ResourceHelper.getColor(R.color.colorOne))
                    ResourceHelper.getString(R.string.stringLowerW)
                }
                2 -> {
                    binding.tvUserType.setBackgroundResource(R.drawable.drawableTwo)
                    binding.tvUserType.setTextColor(ResourceHelper.getColor(R.color.colorSix))
                    ResourceHelper.getString(R.string.stringLowerX)
                }
                else -> ""
            }
            binding.tvUserName.text = user.userName
            binding.tvUserType.text = userType
            // TextUtils.isEmpty is true for null and "", and both fall back to the placeholder
            // avatar.
            if (TextUtils.isEmpty(user.avatarUrl)) {
                binding.ivAvatar.setImageResource(R.drawable.drawableThree)
            } else {
                ImageLoader.load(this, binding.ivAvatar, user.avatarUrl)
            }
            if (UserManager.isVip()) {
                binding.tvVip.text = ResourceHelper.getString(R.string.stringUpperO)
                // VIP users cannot act on the button (see onVipClick), so the ripple is removed.
                setRippleForeground(false)
            } else {
                // The ripple is only added for non-VIP users, where the button is tappable; it is
                // cleared when the user becomes VIP.
                binding.tvVip.text = ResourceHelper.getString(R.string.stringUpperN)
                /**
                 * 设置前景水波纹
                 */
                setRippleForeground(true)
            }
        }
    }

    /**
     * show logged out view
     */
    fun showLoggedOutView() {
        binding.ivAvatar.setImageResource(R.drawable.drawableThree)
        binding.tvVip.visibility = View.GONE
        binding.loginView.visibility = View.VISIBLE
        binding.userInfoView.visibility = View.GONE
        // The type badge is made visible even when logged out; its text is whatever was last set.
        binding.tvUserType.visibility = View.VISIBLE
    }


    /**
     * 设置前景水波纹
     */
    fun setRippleForeground(enable: Boolean) {
        if (enable) {
            val outValue = TypedValue()
            // Resolving with resolveRefs true gives the theme's ripple drawable id.
            requireActivity().theme.resolveAttribute(android.R.attr.selectableItemBackground,
                outValue, true)
            // An id of 0 means the attribute did not resolve, and the current foreground is kept.
            if (outValue.resourceId != 0) {
                binding.tvVip.foreground =
                    ResourceHelper.getDrawable(outValue.resourceId)
            }
        } else {
            binding.tvVip.foreground = null
        }
    }

    /**
     * vip click
     */
    private fun onVipClick(view: View) {
        // The VIP button does nothing for users who are already VIP.
        if (UserManager.isVip()) {
            return
        }
        // The dialog shows at once if a product is loaded; otherwise a fetch starts under the
        // loading spinner, and the dialog gets the result through observeData.
        if (purchaseDialog.hasProduct()) {
            purchaseDialog.showIfNeeded()
        } else {
            showLoading()
            productViewModel.fetchProduct()
        }
    }


    /**
     * login click
     */
    private fun onLoginClick(view: View) {
        // The login view only acts for logged-out users.
        if (UserManager.isLoggedIn()) {
            return
        }
        // For logged-out users a tap on the login view opens the purchase dialog.
        purchaseDialog.showIfNeeded()
    }


    /**
     * menu item click
     */
    private fun onMenuItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // position indexes the adapter's current data; types with no branch below, or with no
        // matching menu entry, do nothing.
        val menuInfo = menuAdapter.data[position]
        when (menuInfo.type) {
            2 -> {
                SettingActivity.start(requireActivity())
            }
            3 -> {
                /**
                 * jump to vip page
                 */
                VipHelper.openVipPage(requireActivity(), checkClick = true)
            }
            4 -> {
                /**
                 * jump website
                 */
                ShareHelper.openWebPage(requireActivity(),
                    ResourceHelper.getString(R.string.stringLowerD),
                    ResourceHelper.getStringFormat(R.string.stringUpperX, "https://website.example"))
            }
            6 -> {
                // Chat requires login; otherwise a toast is shown and the purchase dialog opens.
                if (UserManager.isLoggedIn()) {
                    ChatActivity.start(requireActivity())
                } else {
                    ToastUtils.show("请先登录")
                    purchaseDialog.showIfNeeded()
                }
            }
            7 -> {
                AppActionHelper.rateApp(requireActivity())
            }
        }
    }
}
