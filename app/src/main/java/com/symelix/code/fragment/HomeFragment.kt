/*
 * Shows the home list of pickup-code SMS messages, but only when the cached app config is valid
 * and SMS read permission is granted. onInitView wires the views and observes permission status,
 * and onInitData registers smsObserver and reloadObserver and then calls loadSmsList(true). A
 * status of 3 leads to onPermissionGranted and viewModel.loadSms, and the resulting messages reach
 * smsObserver, which fills the adapter, updates the empty layout and may show the interstitial
 * once. Select mode is shared between the adapter flag and headerLayout visibility. The share
 * button builds text from checked rows, and onFinish removes the forever observers and releases
 * the ads.
 */
package com.symelix.code.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ad.InterstitialAdHelper
import callback.AdEventListener
import app.dialog.ActionDialog
import app.dialog.MessageDialog
import app.dialog.OptionListDialog
import event.RulesChangedEvent
import permission.PermissionSettings
import u5.AdConfigCache
import u5.FeatureFlags
import u5.ResourceHelper
import u5.ShareHelper
import u5.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.symelix.code.R
import com.symelix.code.activity.RulesActivity
import com.symelix.code.adapter.SmsAdapter
import com.symelix.code.data.PickUpMessage
import com.symelix.code.databinding.FragmentHomeBinding
import com.symelix.code.viewmodels.AdConfigViewModel
import com.symelix.code.viewmodels.PermissionViewModel
import com.symelix.code.viewmodels.SmsViewModel

/**
 * 主页
 */
class HomeFragment : BaseFragment<FragmentHomeBinding, SmsViewModel>(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        fun newInstance() = HomeFragment()
    }

    /**
     * The adapter is created with the fragment, before any view exists; its onAdClosed hook turns
     * off smsEnabled on the view model, and onFinish calls destroyAd on it.
     */
    private val adapter = SmsAdapter().apply { onAdClosed = { smsAdClosed() } }

    /**首页广告*/
    private val adManager by lazy {
        // Built lazily because requireActivity throws until the fragment is attached; the first
        // access is normally the show call in smsObserver.
        InterstitialAdHelper(
            requireActivity(),
            AdConfigCache.getAdIds().homeAd,
            object : AdEventListener {
                override fun onAdLoaded() {}

                override fun onAdShow() {
                    // Uses the same home ad id that checkLimit checks in smsObserver.
                    FeatureFlags.recordAdShown(AdConfigCache.getAdIds().homeAd)
                }
            }
        )
    }

    private val adConfigModel by lazy {
        // Scoped to this fragment's view model store, so the config load started from the retry
        // prompt reports back to this fragment.
        ViewModelProvider(this).get(AdConfigViewModel::class.java)
    }

    /**
     * Its status LiveData drives onSmsStateChanged, and its granted check gates both loadSmsList
     * and refreshEmptyState.
     */
    private val permissionModel by viewModels<PermissionViewModel>()
    /**短信读取权限提示*/
    private val permissionDialog by lazy {
        // The body text is filled in later by loadSmsList with the rationale; the left button
        // falls back to the read prompt and the right button requests permission again.
        MessageDialog(requireActivity()).apply {
            setTitle(ResourceHelper.getString(R.string.permissionTitle))
            setButtonTexts(ResourceHelper.getString(R.string.permissionNegative), ResourceHelper.getString(R.string.permissionPositive))
            setLeftCallback {
                permissionCancel()
            }
            setRightCallback {
                permissionConfirm(this)
            }
        }
    }

    /**重新读取*/
    private val reloadObserver = Observer<RulesChangedEvent> {
        // Runs for every RulesChangedEvent, even in the background, since it is registered with
        // observeForever; without a valid config it shows the retry prompt instead of reading.
        if (AdConfigCache.appConfig().isValid()) {
            loadSmsList()
        } else {
            onConfigInvalid()
        }
    }

    private fun smsAdClosed() {
        viewModel.smsEnabled = false
    }


    /**拨号确认*/
    private val confirmDialog by lazy {
        // Only the left button is set here; the content and right callback are set per tap in the
        // iv_call handler.
        MessageDialog(requireActivity()).apply {
            setTitle(ResourceHelper.getString(R.string.dialTitle))
            setButtonTexts(ResourceHelper.getString(R.string.dialNegative), ResourceHelper.getString(R.string.dialPositive))
            setLeftCallback {

            }
        }
    }

    /**行为列表*/
    private val actionSheet by lazy {
        // The third option opens the date-range picker, the first opens the rules screen, and the
        // second enters select mode, which needs at least one message.
        ActionDialog(requireActivity()).apply {
            setOnThirdClick {
                dateTypeDialog.show()
            } // 选择日期类型

            setOnFirstClick {
                RulesActivity.start(requireActivity())
            }
            setOnSecondClick {
                if (adapter.data.isEmpty()) {
                    ToastUtils.show("暂无信息")
                } else {
                    binding.headerLayout.visibility = View.VISIBLE
                    adapter.setSelectMode(true)
                    // Select mode is an adapter-wide flag, so every visible row must rebind, not
                    // just one.
                    adapter.notifyDataSetChanged()
                    ToastUtils.show("请勾选想要分享的取件码")
                }
            }
        }
    }

    private val dateTypeDialog by lazy {
        // Each option stores index 0 to 4 under sms_date_type and reloads; emptyText reads the
        // same key, so the second option stores 1 and an empty result then shows "最近3天暂无快递".
        OptionListDialog(requireActivity()).apply {
            setOption1Callback {
                FeatureFlags.putInt(
                    "sms_date_type",
                    0
                ); loadSmsList()
            }
            setOption2Callback {
                FeatureFlags.putInt(
                    "sms_date_type",
                    1
                ); loadSmsList()
            }
            setOption3Callback {
                FeatureFlags.putInt(
                    "sms_date_type",
                    2
                ); loadSmsList()
            }
            setOption4Callback {
                FeatureFlags.putInt(
                    "sms_date_type",
                    3
                ); loadSmsList()
            }
            setOption5Callback {
                FeatureFlags.putInt(
                    "sms_date_type",
                    4
                ); loadSmsList()
            }
        }
    }

    override fun createViewModel(): SmsViewModel = ViewModelProvider(this).get(SmsViewModel::class.java)

    override fun createBinding(): FragmentHomeBinding = FragmentHomeBinding.inflate(layoutInflater)

    override fun onFirstResume() {}

    /**
     * Removes the two observers added with observeForever in onInitData; they have no lifecycle
     * owner, so without this they would keep referencing this fragment and its binding.
     */
    override fun onFinish() {
        super.onFinish()
        viewModel.messages.removeObserver(smsObserver)
        LiveEventBus.get(RulesChangedEvent::class.java).removeObserver(reloadObserver)
        adapter.destroyAd()
        // release goes through the lazy delegate, so it builds the helper here if no ad was ever
        // shown.
        adManager.release()
    }

    override fun onInitView() {
        // 标题栏
        binding.titleView.setTitleColor(R.color.themeColor)
        binding.titleView.setRightIconCallback { actionSheet.show() }
        binding.titleView.setRightIcon(ResourceHelper.getDrawable(R.drawable.moreIcon))
        // 列表
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        binding.recyclerView.adapter = adapter
        // No item animator, so the frequent notifyItemChanged calls from checking rows rebind
        // without change animations.
        binding.recyclerView.itemAnimator = null
        // 刷新控件
        binding.swipeRefresh.isEnabled = false
        binding.swipeRefresh.setColorSchemeResources(R.color.themeColor)
        // 权限观察者
        permissionModel.getPermissionStatus().observe(this) {
            onSmsStateChanged(it)
        }
        // 点击事件
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            if (adapter.data.getOrNull(position) == null) return@setOnItemClickListener
            // Tapping a row flips its checked flag and rebinds only that row; shareSelected and
            // the share button read this flag.
            item.checked = !item.checked
            adapter.notifyItemChanged(position)
        }
        // 下拉刷新
        binding.swipeRefresh.setOnRefreshListener(this)
        // 长按事件
        adapter.setOnItemLongClickListener { _, _, position ->
            if (binding.headerLayout.visibility == View.VISIBLE) return@setOnItemLongClickListener true
            // Entering select mode also checks the long-pressed row; if the header was already
            // visible, the handler above just consumes the press.
            binding.headerLayout.visibility = View.VISIBLE
            adapter.setSelectMode(true)
            val item = adapter.getItem(position)
            item.checked = !item.checked
            adapter.notifyDataSetChanged()
            ToastUtils.show("请勾选想要分享的取件码")
            true
        }
        // list点击事件
        adapter.addChildClickViewIds(R.id.iv_call, R.id.iv_check)
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            when (view.id) {
                R.id.iv_call -> {
                    // The content and right callback are reset on every tap, so the shared dialog
                    // always dials the tapped row's number; ACTION_DIAL opens the dialer with the
                    // number filled in, and failures are printed instead of crashing.
                    confirmDialog.setContent("是否拨打电话：${item.phone}？")
                    confirmDialog.setRightCallback {
                        try {
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:${item.phone}")
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    confirmDialog.show()
                }
                R.id.iv_check -> {
                    item.checked = !item.checked
                    adapter.notifyItemChanged(position)
                }
            }
        }
        // 取消按钮点击事件
        binding.refreshButton.setOnClickListener { view ->
            binding.headerLayout.visibility = View.GONE
            adapter.setSelectMode(false)
            adapter.notifyDataSetChanged()
        }
        // 分享按钮点击事件
        binding.addButton.setOnClickListener { view -> // 先判断数据源，如果有勾选信息则分享，否则提示用户
            val checkedItem = adapter.data.firstOrNull {
                it.checked
            }
            if (checkedItem == null) {
                ToastUtils.show("请先选择要分享的取件码")
                return@setOnClickListener
            }
            // The header hides now, but the adapter stays in select mode until onResume sees
            // pendingRefresh, which shareSelected sets.
            binding.headerLayout.visibility = View.GONE
            // 分享
            shareSelected()
        }
        // 加载配置
        if (!AdConfigCache.isAdConfigLoaded()) {
            // Only loads when the cache has no ad config yet; otherwise the first read comes from
            // loadSmsList(true) in onInitData.
            adConfigModel.loadAdConfig {
                loadConfig(it)
            }
        }
    }

    /**
     * Set by shareSelected so that the next onResume turns select mode off.
     */
    private var pendingRefresh = false
    /**
     * Guards smsObserver so the interstitial logic runs at most once per fragment instance, on the
     * first non-empty list.
     */
    private var adInserted = false

    // 获取配置
    private fun loadConfig(isSuccess: Boolean) {
        // The cached config, not the callback's flag, picks between reading messages and the retry
        // prompt.
        if (AdConfigCache.appConfig().isValid()) {
            loadSmsList()  // 加载短信
        } else {
            onConfigInvalid()  // 配置无效
        }
    }

    // 权限状态变化
    private fun onSmsStateChanged(smsState: Int?) {
        closeActivityDialog()
        when (smsState) {
            1 -> onPermissionDenied()
            2 -> onPermissionDeniedForGood()
            3 -> onPermissionGranted()
        }
    }

    private fun onPermissionDenied() {
        showReadPrompt()
    }

    private fun onPermissionDeniedForGood() {
        // Permanent denial opens the settings screen and also shows the read prompt, so the empty
        // layout still offers a retry.
        PermissionSettings.openSettings(this@HomeFragment)
        showReadPrompt()
    }

    private fun onPermissionGranted() {
        hideEmptyHint()
        binding.swipeRefresh.isEnabled = true // 启用刷新控件
        // The spinner is turned on before loadSms and stays until smsObserver turns it off when
        // messages arrive.
        binding.swipeRefresh.isRefreshing = true // 刷新
        binding.headerLayout.visibility = View.GONE // 隐藏HeaderLayout
        adapter.setSelectMode(false) // 关闭选择
        viewModel.loadSms(requireActivity()) // 加载短信数据
        // Hidden here because showReadPrompt or the retry prompt may have made it visible.
        binding.emptyLayout.actionButton.visibility = View.GONE // 隐藏按钮
    }


    /**
     * Observers are registered before the first load so that its messages reach smsObserver;
     * isFirst true keeps the rationale dialog from popping up on launch.
     */
    override fun onInitData() {
        super.onInitData()
        // viewmodel观察者
        viewModel.messages.observeForever(smsObserver)
        // eventbus监听
        LiveEventBus
            .get(RulesChangedEvent::class.java)
            .observeForever(reloadObserver)
        // 加载短信
        loadSmsList(true)
    }

    // 短信list变化
    private val smsObserver = Observer<ArrayList<PickUpMessage>> {
        // Posting keeps this stop behind any start that loadSmsList posted earlier, since both go
        // through the same view queue.
        binding.swipeRefresh.post { binding.swipeRefresh.isRefreshing = false } // 停止刷新
        // A null list keeps the old rows but still refreshes the empty state.
        if (it != null) adapter.setList(it) // 更新数据
        refreshEmptyState() // 刷新空布局
        // 自动展示插屏广告
        if (it != null && it.isNotEmpty()) {
            if (!adInserted) {
                // Set before the limit check, so an ad that is skipped is not retried on later
                // lists.
                adInserted = true
                // 1. 获取插入的条目数
                val limit = AdConfigCache.getConfig().homeAdInsertLimit
                // 2. 判断开关是否开启
                val ids = AdConfigCache.getConfig().adIds
                val homeAdId = ids?.homeAd ?: ""
                val limitReached = FeatureFlags.checkLimit(homeAdId, limit)
                // The ad shows when the cache forces it, or when checkLimit returns false for this
                // id and limit and the config's homeAd switch is on.
                if ( // 展示广告
                    (AdConfigCache.shouldForceHomeAd()
                            || (!limitReached && AdConfigCache.getConfig().homeAd))
                ) {
                    AdConfigCache.setHomeAdShown(true)
                    adManager.show()
                }
            }
        }
    }


    override fun onRefresh() {
        // Clearing first means that with an invalid config the screen falls through to the retry
        // prompt instead of showing stale rows.
        adapter.setList(ArrayList())  // 清空数据
        if (AdConfigCache.appConfig().isValid()) {
            loadSmsList()  // 重新加载
        } else {
            if (binding.swipeRefresh.isRefreshing) {  // 完成刷新
                binding.swipeRefresh.post { hideRefreshing() }
            }
            onConfigInvalid()  // 配置无效
        }
    }

    override fun onResume() {
        super.onResume()
        // Select mode is cleared here rather than in shareSelected, so rows keep their checks
        // while the share text is built.
        if (pendingRefresh) {
            adapter.setSelectMode(false)
            adapter.notifyDataSetChanged()
            pendingRefresh = false
        }
    }

    /**
     * 加载短信数据
     */
    fun loadSmsList(isFirst: Boolean = false) {
        // Returns silently without a valid config; reloadObserver, loadConfig and onRefresh show
        // the retry prompt themselves.
        if (!AdConfigCache.appConfig().isValid()) return
        if (permissionModel.isSmsPermissionGranted()) {
            if (!binding.swipeRefresh.isRefreshing) {
                binding.swipeRefresh.post { binding.swipeRefresh.isRefreshing = true }  // 开始刷新
            }
            // With permission granted, this calls requestPermission instead of loading; reading
            // happens in onPermissionGranted, which runs when the observed status reports 3.
            permissionModel.requestPermission(this, requireActivity())
        } else {
            // Without permission, the spinner and pull-to-refresh are turned off and the read
            // prompt is shown; the rationale is always set but only shown when the call is not the
            // first one from onInitData.
            binding.swipeRefresh.isEnabled = false
            showReadPrompt()  // 显示空布局
            binding.swipeRefresh.isRefreshing = false
            // 权限说明
            permissionDialog.setContent(permissionModel.getPermissionRationale(requireActivity()))
            if (!isFirst) {
                permissionDialog.show()  // 显示权限说明
            }
        }
    }

    // 配置无效时提示重新读取
    private fun onConfigInvalid() {
        showRetryLoadPrompt()
    }

    // 停止刷新
    private fun hideRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }


    /**
     * Hides the message text and rewires the action button; callers set icon, text and visibility
     * afterwards, so showReadPrompt, which sets no text, shows only the button.
     */
    private fun showPrompt(buttonText: String, onClick: () -> Unit) {
        binding.emptyLayout.messageView.visibility = View.GONE
        binding.emptyLayout.actionButton.text = buttonText
        binding.emptyLayout.actionButton.setOnClickListener { onClick() }
    }

    private fun showRetryLoadPrompt() {
        // Retry reloads the config behind a loading indicator and reads messages only if the
        // config is then valid; otherwise the loading is dismissed and this prompt stays.
        showPrompt("重新读取") {
            showLoading()
            adConfigModel.loadAdConfig {
                dismissLoading()
                if (AdConfigCache.appConfig().isValid()) {
                    loadSmsList()
                }
            }
        }
        showStatusIcon(R.drawable.emptyIcon)
        showStatusText("读取配置失败，请检查网络")
        showEmptyHint()
        binding.emptyLayout.actionButton.visibility = View.VISIBLE
    }

    private fun showReadPrompt() {
        showPrompt("读取短信") { loadSmsList() }
        showEmptyHint()
        binding.emptyLayout.actionButton.visibility = View.VISIBLE
    }

    private fun refreshEmptyState() {
        // An empty list shows the date-range empty text when permission is granted and the read
        // button when it is not; a non-empty list hides the hint layout.
        if (adapter.data.isEmpty()) {
            if (permissionModel.isSmsPermissionGranted()) {
                showStatusIcon(R.drawable.emptyIcon)
                showStatusText(emptyText)
                showEmptyHint()
            } else {
                showReadPrompt()
            }
        } else {
            hideEmptyHint()
        }
    }

    private val emptyText: String
        get() = when (FeatureFlags.getInt("sms_date_type", 4)) {
            0 -> "今天暂无快递"
            1 -> "最近3天暂无快递"
            2 -> "最近7天暂无快递"
            3 -> "最近30天暂无快递"
            4 -> "暂无快递"
            else -> "暂无快递"
        }

    private fun showStatusIcon(resId: Int) {
        binding.emptyLayout.iconView.setImageResource(resId)
    }

    private fun showStatusText(text: String) {
        binding.emptyLayout.messageView.text = text
        binding.emptyLayout.messageView.visibility = View.VISIBLE
    }

    private fun showEmptyHint() {
        binding.emptyLayout.hintLayout.visibility = View.VISIBLE
    }

    private fun hideEmptyHint() {
        // INVISIBLE keeps the hint layout's space in the layout, unlike GONE.
        binding.emptyLayout.hintLayout.visibility = View.INVISIBLE
    }

    private fun permissionCancel() {
        showReadPrompt()
    }

    private fun permissionConfirm(dialog: MessageDialog) {
        // The rationale dialog is passed to showDialog before permission is requested again.
        showDialog(dialog)
        permissionModel.requestPermission(this@HomeFragment, requireActivity())
    }

    private fun shareSelected() {
        // Set before the text is built so that onResume clears select mode after the share.
        pendingRefresh = true
        val content = StringBuilder()
        for (data in adapter.data) {
            if (data.checked) {
                // Empty fields are left out, and each checked item ends with a blank line that
                // separates it from the next one.
                if (data.label.isNotEmpty()) {
                    content.append(data.label).append("\n")
                }
                if (data.phone.isNotEmpty()) {
                    content.append("快递电话：").append(data.phone).append("\n")
                }
                if (data.pickUpCode.isNotEmpty()) {
                    content.append("取件码：").append(data.pickUpCode).append("\n")
                }
                if (data.address.isNotEmpty()) {
                    content.append("取件地址：").append(data.address).append("\n")
                }
                content.append("\n")
            }
        }
        // removeSuffix drops only the last newline: one item with label L and code C builds
        // "L\n取件码：C\n\n" and is shared as "L\n取件码：C\n".
        ShareHelper.shareText(requireActivity(), "分享取件码", content.toString().removeSuffix("\n"))
    }

    /**
     * 当选择模式
     */
    fun handleBackPress(): Boolean {
        // Returns true only when it consumed the back press by leaving select mode; it never
        // consumes while the fragment is not resumed.
        if (!isResumed) return false
        if (adapter.isSelectMode()) {
            adapter.setSelectMode(false)
            adapter.notifyDataSetChanged()
            binding.headerLayout.visibility = View.GONE
            return true
        }
        return false
    }
}
