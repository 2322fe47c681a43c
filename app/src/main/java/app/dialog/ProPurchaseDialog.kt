/*
 * Drives a bottom purchase dialog for a VIP product. It shows the price, a linked protocol notice,
 * two selectable payment types and a pay button, and routes the user through login first when
 * needed. The host creates it, registers callbacks, calls observeData with a ProductViewModel, and
 * forwards onActivityResult so the LoginDialog's view model can finish login. The pay button only
 * invokes payCallback; pay() validates the protocol tick and the product, then starts createOrder
 * with the chosen type. Results flow through observeData's handlers, which toggle loadingCallback,
 * submit and check orders, and report VIP status through vipCallback.
 */
package app.dialog

import android.app.Dialog
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.symelix.code.R
import com.symelix.code.activity.BaseActivity
import com.symelix.code.activity.WebActivity
import com.symelix.code.data.OrderParams
import com.symelix.code.data.Product
import com.symelix.code.databinding.DialogProBinding
import com.symelix.code.viewmodels.AdConfigViewModel
import com.symelix.code.viewmodels.LoginViewModel
import com.symelix.code.viewmodels.ProductViewModel
import event.AdRemovedEvent
import u5.AppInfo
import u5.DensityUtil
import u5.ResourceHelper
import u5.ToastUtils
import u5.UserManager

class ProPurchaseDialog(
    val activity: BaseActivity<*, *>,
    adViewModel: AdConfigViewModel
) {
    private val binding =
        DataBindingUtil.inflate<DialogProBinding>(activity.layoutInflater, R.layout.dialog_pro, null, false)
    var orderParams: OrderParams? = null
    var product: Product? = null
    /**
     * Values 1 and 2 match the two type checks; pay() falls back to 3 when neither is selected.
     */
    var payType = 1
    private var loginDialog: LoginDialog? = null
    /**
     * When true, the purchase dialog opens even for a logged-out user, and login is demanded only
     * at the pay button.
     */
    private var loginRequired = false
    val loginViewModel: LoginViewModel by lazy { ViewModelProvider(activity).get(LoginViewModel::class.java) }

    init {
        // This callback runs only after construction, so dialog and dismissCallback, declared
        // below, are initialized by the time it reads them.
        loginDialog = LoginDialog(activity, loginViewModel)
        // After a successful login the ad config is reloaded, then this dialog is shown
        // or, for a VIP user, the ad-removed event is posted and the dialog closed.
        loginDialog?.setCallback {
            if (it) {
                adViewModel.loadAdConfig {
                    activity.dismissLoading()
                    dismissCallback?.invoke()
                    // A non-VIP user in the login-required flow sees the purchase dialog, while a
                    // VIP gets the ad-removed event instead. A user who is neither in that flow
                    // nor a VIP gets no further action here.
                    if (loginRequired && !UserManager.isVip()) {
                        if (!activity.isFinishing && !dialog.isShowing) {
                            dialog.show()
                        }
                    } else if (UserManager.isVip()) {
                        LiveEventBus.get(AdRemovedEvent::class.java)
                            .post(AdRemovedEvent())
                        dismiss()
                    }
                }
            }
        }
    }

    val dialog = Dialog(activity, R.style.BottomDialog)
    private var loadingCallback: ((Boolean) -> Unit)? = null
    private var payCallback: (() -> Unit)? = null
    private var vipCallback: ((Boolean) -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    fun setLoginRequired(required: Boolean) {
        loginRequired = required
    }

    fun setLoadingCallback(callback: (Boolean) -> Unit) {
        loadingCallback = callback
    }

    fun setPayCallback(callback: () -> Unit) {
        payCallback = callback
    }

    fun setVipCallback(callback: (Boolean) -> Unit) {
        vipCallback = callback
    }

    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    init {
        dialog.setContentView(binding.root)
        dialog.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setWindowAnimations(R.style.BottomDialogAnimation)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        binding.btnPay.setOnClickListener { onPayClick(this, it) }
        binding.ivClose.setOnClickListener { onCloseClick(this, it) }
        // The tip is formatted with the protocol name, and the name's first occurrence sets the
        // range for both the click span and the color span, so the formatted text must contain it.
        val protocol = ResourceHelper.getString(R.string.vip_protocol_name)
        val content = ResourceHelper.getStringFormat(R.string.vip_protocol_tip, protocol)
        val span = SpannableStringBuilder(content)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(
                    this@ProPurchaseDialog.activity, ResourceHelper.getString(R.string.vip_protocol_title), "https://vip.example/resource/${AppInfo.getAppId()}/vip_protocol.html"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the link colored but not underlined; the color comes from the separate
                // ForegroundColorSpan.
                ds.isUnderlineText = false
            }
        }, content.indexOf(protocol), content.indexOf(protocol) + protocol.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(
            ForegroundColorSpan(ResourceHelper.getColor(R.color.protocol_link)),
            content.indexOf(protocol),
            content.indexOf(protocol) + protocol.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.tvProtocol.text = span
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        // Type one starts selected, matching payType's default of 1.
        binding.typeOneCheck.isSelected = true
        // Taps on a whole row are forwarded to its check view so the same selection logic runs.
        binding.typeOneLayout.setOnClickListener { onTypeOneAreaClick(this, it) }
        binding.typeOneCheck.setOnClickListener { selectTypeOne(this, it) }
        binding.typeTwoLayout.setOnClickListener { onTypeTwoAreaClick(this, it) }
        binding.typeTwoCheck.setOnClickListener { selectTypeTwo(this, it) }
    }

    fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        loginViewModel.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Login-required mode shows the purchase dialog straight away. Otherwise a logged-out user
     * gets the LoginDialog, whose success callback later decides whether to show this one.
     */
    fun showIfNeeded() {
        if (activity.isFinishing) return
        if (UserManager.isLoggedIn() || loginRequired) {
            if (dialog.isShowing) return
            dialog.show()
        } else {
            loginDialog?.show()
        }
    }

    fun pay(viewModel: ProductViewModel) {
        // The protocol tick is enforced only once showPrice has made the protocol row visible.
        if (binding.protocolLayout.visibility == View.VISIBLE && !binding.protocolCheck.isChecked) {
            ToastUtils.show(R.string.agree_protocol_first)
            return
        }
        // A missing product maps to "-1", and the call then returns without changing payType or
        // starting loading.
        val itemId = product?.productId ?: "-1"
        if (itemId == "-1") return
        // For example, with type two selected, typeOneCheck is false and typeTwoCheck is true, so
        // payType becomes 2 and createOrder receives 2.
        payType = if (binding.typeOneCheck.isSelected) 1 else if (binding.typeTwoCheck.isSelected) 2 else 3
        loadingCallback?.invoke(true)
        viewModel.createOrder(payType, itemId)
    }

    /**
     * A null product leaves the rows and the price as they were.
     */
    fun showPrice(product: Product?) {
        if (product != null) {
            binding.typeOneLayout.visibility = View.VISIBLE
            binding.protocolLayout.visibility = View.VISIBLE
            // For an originalPrice of 68 the text is "¥68": index 0 to 1, the currency sign, is
            // drawn at 12sp, and indices 1 to 3 at 16sp.
            val price = "¥${product.originalPrice}"
            val span = SpannableString(price)
            span.setSpan(
                AbsoluteSizeSpan(DensityUtil.spToPx(12)),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                AbsoluteSizeSpan(DensityUtil.spToPx(16)),
                1,
                price.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvPrice.text = span
        }
    }

    fun hasProduct(): Boolean {
        return product != null
    }

    fun dismiss() {
        // No dismiss is attempted once the host Activity is finishing.
        if (activity.isFinishing) return
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    companion object {
        private fun onPayClick(self: ProPurchaseDialog, view: View) {
            // In login-required mode a logged-out user is sent to the LoginDialog instead of
            // payCallback.
            if (self.loginRequired && !UserManager.isLoggedIn()) {
                self.loginDialog?.show()
            } else {
                self.payCallback?.invoke()
            }
        }

        private fun onCloseClick(self: ProPurchaseDialog, view: View) {
            self.dismiss()
        }

        private fun onTypeOneAreaClick(self: ProPurchaseDialog, view: View) {
            self.binding.typeOneCheck.performClick()
        }

        private fun selectTypeOne(self: ProPurchaseDialog, view: View) {
            // Selecting an already selected type does nothing. Otherwise payType and both check
            // views switch together, keeping exactly one type selected.
            if (!self.binding.typeOneCheck.isSelected) {
                self.payType = 1
                self.binding.typeOneCheck.isSelected = true
                self.binding.typeTwoCheck.isSelected = false
            }
        }

        private fun onTypeTwoAreaClick(self: ProPurchaseDialog, view: View) {
            self.binding.typeTwoCheck.performClick()
        }

        private fun selectTypeTwo(self: ProPurchaseDialog, view: View) {
            if (!self.binding.typeTwoCheck.isSelected) {
                self.payType = 2
                self.binding.typeOneCheck.isSelected = false
                self.binding.typeTwoCheck.isSelected = true
            }
        }

        private fun handleOrder(
            self: ProPurchaseDialog, viewModel: ProductViewModel, lifecycleOwner: AppCompatActivity, params: OrderParams?
        ) {
            // Any earlier loading is ended first. A null result shows the failure toast, while a
            // result with a known product stores its params for the later checkOrder and restarts
            // loading for submitOrder.
            self.loadingCallback?.invoke(false)
            if (params == null) {
                ToastUtils.show(ResourceHelper.getString(R.string.create_order_failed))
            } else {
                self.orderParams = params
                if (self.product != null) {
                    self.loadingCallback?.invoke(true)
                    viewModel.submitOrder(lifecycleOwner, params, self.payType)
                }
            }
        }

        private fun handleProduct(self: ProPurchaseDialog, product: Product?) {
            // The price is shown before the product is stored, so during showIfNeeded hasProduct
            // still reports the previous value.
            self.showPrice(product)
            self.loadingCallback?.invoke(false)
            if (product != null) {
                self.showIfNeeded()
            }
            self.product = product
        }

        private fun handlePayState(self: ProPurchaseDialog, viewModel: ProductViewModel, payed: Boolean) {
            if (payed) {
                self.loadingCallback?.invoke(true)
                // A successful payment is confirmed by checking the stored order id.
                viewModel.checkOrder(self.orderParams?.orderId ?: "")
            } else {
                self.loadingCallback?.invoke(false)
                // A failure toast is shown only for payType 3; types 1 and 2 just end loading.
                if (self.payType == 3) {
                    ToastUtils.show(R.string.pay_failed)
                }
            }
        }

        private fun handleVipState(self: ProPurchaseDialog, vip: Boolean) {
            // Loading is ended here only for a non-VIP result; a VIP result leaves the loading
            // state as it is.
            if (vip) {
                self.vipCallback?.invoke(true)
            } else {
                self.vipCallback?.invoke(false)
                self.loadingCallback?.invoke(false)
            }
        }
    }

    /**
     * Each call adds four more observers bound to lifecycleOwner, so calling it twice makes every
     * handler run twice per update.
     */
    fun observeData(viewModel: ProductViewModel, lifecycleOwner: AppCompatActivity) {
        viewModel.productLiveData().observe(lifecycleOwner) { product ->
            handleProduct(this, product)
        }
        viewModel.orderLiveData().observe(lifecycleOwner) { params ->
            handleOrder(this, viewModel, lifecycleOwner, params)
        }
        viewModel.payStateLiveData().observe(lifecycleOwner) { payed ->
            handlePayState(this, viewModel, payed)
        }
        viewModel.vipLiveData().observe(lifecycleOwner) { vip ->
            handleVipState(this, vip)
        }
    }
}
