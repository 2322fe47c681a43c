/*
 * Edits custom SMS rules, which are prefix and suffix pairs for label, phone, code and address,
 * plus a sample message, and shows a live preview of what each pair extracts from that sample. The
 * rules are loaded as JSON from FeatureFlags key "sms_rules" when the view is set up. Saving first
 * validates the fields, then may require an ad or a pro purchase depending on AdConfigCache. Every
 * ad and confirm path ends at customRulesDialog, whose confirm persists the rules, posts
 * RulesChangedEvent and finishes the screen.
 */
package com.symelix.code.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.symelix.code.R
import com.symelix.code.RewardAdHelper
import com.symelix.code.data.SmsRules
import com.symelix.code.databinding.ActivityRulesBinding
import com.symelix.code.viewmodels.AdConfigViewModel
import com.symelix.code.viewmodels.ProductViewModel
import app.dialog.ConfirmDialog
import app.dialog.HelpDialog
import app.dialog.MessageDialog
import app.dialog.ProPurchaseDialog
import app.ad.InterstitialAdHelper
import event.AdRemovedEvent
import event.RulesChangedEvent
import callback.AdEventListener
import u5.AdConfigCache
import u5.FeatureFlags
import u5.JsonUtils
import u5.ResourceHelper
import u5.RulesTextFormatter
import u5.ToastUtils
import u5.UserManager
import u5.textString as textOf

class RulesActivity : BaseActivity<ActivityRulesBinding, ProductViewModel>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, RulesActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * A separate AdConfigViewModel scoped to this activity; it is shared with the purchase dialog
     * and reloaded after a VIP purchase succeeds.
     */
    private val adConfigViewModel by lazy { ViewModelProvider(this).get(AdConfigViewModel::class.java) }
    /**
     * Only ever set to true here, by an interstitial being shown or a reward result not reported
     * as failed, so one ad per screen instance lets every later save skip the ad choice.
     */
    private var rewardGranted = false
    private val purchaseDialog by lazy {
        ProPurchaseDialog(this@RulesActivity, adConfigViewModel).apply {
            setLoginRequired(true)
            setPayCallback { pay(this@RulesActivity.viewModel) }
            // Mirrors the dialog's own loading state onto this activity's loading indicator.
            setLoadingCallback { isLoading ->
                if (isLoading) {
                    this@RulesActivity.showLoading()
                } else {
                    this@RulesActivity.dismissLoading()
                }
            }
            setVipCallback { success ->
                if (success) {
                    // After a successful VIP purchase the ad config is reloaded. AdRemovedEvent is
                    // posted only if it loaded and the user is now VIP, the dialog closes whenever
                    // it loaded, and the loading indicator is cleared either way. A false success
                    // does nothing here.
                    adConfigViewModel.loadAdConfig { loaded ->
                        if (loaded) {
                            if (UserManager.isVip()) {
                                LiveEventBus.get(AdRemovedEvent::class.java).post(AdRemovedEvent())
                            }
                            dismiss()
                        }
                        this@RulesActivity.dismissLoading()
                    }
                }
            }
        }
    }
    private val interstitialAd by lazy {
        // The rules ad id is read once, on first use of this lazy helper, so later config changes
        // do not affect the id this helper shows.
        InterstitialAdHelper(this@RulesActivity, AdConfigCache.getAdIds().rules, object : AdEventListener {
            override fun onAdShow() {
                dismissLoading()
                FeatureFlags.recordAdShown(AdConfigCache.getAdIds().rules)
                // Counts as granted as soon as the interstitial is shown, regardless of how long
                // it is watched.
                rewardGranted = true
            }

            override fun onAdFailed() {
                dismissLoading()
            }

            override fun onAdClose() {
                super.onAdClose()
                // Closing the interstitial leads to the same confirm dialog that the reward path
                // uses.
                customRulesDialog.show()
            }
        })
    }
    private val rewardAd by lazy {
        RewardAdHelper(this@RulesActivity, AdConfigCache.getAdIds().rulesReward, object : AdEventListener {
            override fun onAdError() {
                dismissLoading()
                ToastUtils.show(ResourceHelper.getString(R.string.ad_load_failed))
            }

            // The reward only counts when the ad was not reported as failed
            override fun onRewardResult(failed: Boolean) {
                if (!failed) {
                    FeatureFlags.recordAdShown(AdConfigCache.getAdIds().rulesReward)
                    rewardGranted = true
                }
                // The confirm dialog appears even for a failed reward, but in that case
                // rewardGranted stays false, so the next save asks again.
                customRulesDialog.show()
            }

            override fun onAdShow() {
                dismissLoading()
            }

            // Left empty because the reward flow continues from onRewardResult instead.
            override fun onAdClose() {
            }
        })
    }
    private val adChoiceDialog by lazy {
        ConfirmDialog(this@RulesActivity).apply {
            setTitle(ResourceHelper.getString(R.string.tips))
            // The second action watches an ad and the third opens the purchase dialog.
            setSecondCallback { showRewardAd() }
            setThirdCallback { showPurchaseDialog() }
        }
    }
    private val resetDialog by lazy {
        MessageDialog(this@RulesActivity).apply {
            setTitle(ResourceHelper.getString(R.string.tips))
            setContent("是否重置为App自带规则?")
            setButtonTexts(
                ResourceHelper.getString(R.string.cancel),
                ResourceHelper.getString(R.string.confirm)
            )
            setLeftCallback { }
            setRightCallback {
                // Only the type marker switches to system; the "sms_rules" JSON stays stored, so
                // reopening this screen still shows the last custom rules.
                FeatureFlags.put("sms_rules_type", "sms_rules_type_system")
                LiveEventBus.get(RulesChangedEvent::class.java).post(RulesChangedEvent())
                finish()
            }
        }
    }
    private val customRulesDialog by lazy {
        MessageDialog(this@RulesActivity).apply {
            setTitle(ResourceHelper.getString(R.string.tips))
            setContent("是否使用自定义规则？")
            setButtonTexts(
                ResourceHelper.getString(R.string.cancel),
                ResourceHelper.getString(R.string.confirm)
            )
            setLeftCallback { }
            setRightCallback {
                saveRules(true)
            }
        }
    }
    private val helpDialog by lazy { HelpDialog(this) }

    private fun showPurchaseDialog() {
        // When no product is loaded yet, the refresh result reaches the dialog through the
        // observer bound in onInitData. The loading shown here is cleared only by the dialog's
        // loading callback.
        if (purchaseDialog.hasProduct()) {
            purchaseDialog.showIfNeeded()
        } else {
            showLoading()
            viewModel.refresh()
        }
    }

    private fun showRewardAd() {
        // The loading indicator is cleared by onAdShow, or by onAdError (reward) or onAdFailed
        // (interstitial).
        showLoading()
        // This uses the same flag that the save handler checks first, so the ad shown matches the
        // ad id whose limit was checked.
        if (AdConfigCache.getConfig().rulesRewardAd) {
            rewardAd.show()
        } else {
            interstitialAd.show()
        }
    }

    override fun createViewModel(): ProductViewModel {
        return ViewModelProvider(this).get(ProductViewModel::class.java)
    }

    override fun createBinding(): ActivityRulesBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_rules)
    }

    override fun getStatusBarView(): View {
        return binding.titleLayout.statusBarView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        purchaseDialog.onActivityResult(requestCode, resultCode, data)
    }

    override fun onInitData() {
        // Binds the purchase dialog to this screen's product data. The product refresh started by
        // showPurchaseDialog depends on this.
        purchaseDialog.observeData(viewModel, this)
    }

    override fun onInitView() {
        binding.titleLayout.setRightText(ResourceHelper.getString(R.string.help))
        // The help dialog is opened from the title bar's right text.
        binding.titleLayout.setRightTextCallback {
            helpDialog.show()
        }
        // Rebuilds the preview of what the entered prefixes and suffixes extract from the sample message
        val cb = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val message = binding.etVerify.textOf()
                val label = RulesTextFormatter.getLabelResult(message, binding.etLabelPrefix.textOf(), binding.etLabelSuffic.textOf())
                val phone = RulesTextFormatter.getPhoneResult(message, binding.etPhonePrefix.textOf(), binding.etPhoneSuffic.textOf())
                val code = RulesTextFormatter.extractCode(message, binding.etCodePrefix.textOf(), binding.etCodeSuffic.textOf())
                val address = RulesTextFormatter.getAddressResult(message, binding.etAddressPrefix.textOf(), binding.etAddressSuffic.textOf())
                var explain = ""
                // Each line of the preview shows an extraction only when its prefix or suffix is
                // non-empty. For example, with both code fields blank, rules_code_format is
                // formatted with "" rather than with the code result.
                explain += ResourceHelper.getStringFormat(R.string.rules_label_format,
                        if (binding.etLabelPrefix.textOf().isNotEmpty() || binding.etLabelSuffic.textOf().isNotEmpty()) label else "")
                explain += ResourceHelper.getStringFormat(R.string.rules_phone_format,
                        if (binding.etPhonePrefix.textOf().isNotEmpty() || binding.etPhoneSuffic.textOf().isNotEmpty()) phone else "")
                explain += ResourceHelper.getStringFormat(R.string.rules_code_format,
                        if (binding.etCodePrefix.textOf().isNotEmpty() || binding.etCodeSuffic.textOf().isNotEmpty()) code else "")
                explain += ResourceHelper.getStringFormat(R.string.rules_address_format,
                        if (binding.etAddressPrefix.textOf().isNotEmpty() || binding.etAddressSuffic.textOf().isNotEmpty()) address else "")
                binding.tvExplain.text = explain
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        // The same watcher is attached to all nine fields, so any edit rebuilds the whole preview
        // from every field.
        binding.etLabelPrefix.addTextChangedListener(cb)
        binding.etLabelSuffic.addTextChangedListener(cb)
        binding.etPhonePrefix.addTextChangedListener(cb)
        binding.etPhoneSuffic.addTextChangedListener(cb)
        binding.etCodePrefix.addTextChangedListener(cb)
        binding.etCodeSuffic.addTextChangedListener(cb)
        binding.etAddressPrefix.addTextChangedListener(cb)
        binding.etAddressSuffic.addTextChangedListener(cb)
        binding.etVerify.addTextChangedListener(cb)
        binding.resetRules.setOnClickListener { resetDialog.show() }
        binding.saveRules.setOnClickListener { view ->
            if (!saveRules(false)) return@setOnClickListener
            var isNoAd = false
            when {
                // rulesRewardAd wins when both flags are set. Both branches pass rulesRewardLimit
                // as the limit and differ only in the ad id checked. A true checkLimit result lets
                // the save skip the ad.
                AdConfigCache.getConfig().rulesRewardAd -> {
                    isNoAd = FeatureFlags.checkLimit(
                        AdConfigCache.getConfig().adIds?.rulesReward ?: "",
                        AdConfigCache.getConfig().rulesRewardLimit
                    )
                }
                AdConfigCache.getConfig().rulesAd -> {
                    isNoAd = FeatureFlags.checkLimit(
                        AdConfigCache.getConfig().adIds?.rules ?: "",
                        AdConfigCache.getConfig().rulesRewardLimit
                    )
                }
                else -> {
                    // With neither rules ad enabled, saving goes straight to confirmation.
                    customRulesDialog.show()
                    return@setOnClickListener
                }
            }
            // Without a watched ad and without passing the limit check, offer the ad or purchase first
            if (rewardGranted || isNoAd) {
                customRulesDialog.show()
            } else {
                adChoiceDialog.showWithActionVisible(true)
            }
        }
        // A missing key falls back to "{}", which gives SmsRules with default field values.
        val config = FeatureFlags.getString("sms_rules", "{}")
        val rules = JsonUtils.fromJson(config, SmsRules::class.java)
        // The listeners are already attached at this point, so each setText rebuilds the preview
        // and the explanation is filled in as soon as the screen opens.
        binding.etLabelPrefix.setText(rules.labelPrefix)
        binding.etLabelSuffic.setText(rules.labelSuffix)
        binding.etPhonePrefix.setText(rules.phonePrefix)
        binding.etPhoneSuffic.setText(rules.phonesSuffix)
        binding.etCodePrefix.setText(rules.codePrefix)
        binding.etCodeSuffic.setText(rules.codeSuffix)
        binding.etAddressPrefix.setText(rules.addressPrefix)
        binding.etAddressSuffic.setText(rules.addressSuffix)
        binding.etVerify.setText(rules.message)
    }

    /**
     * Builds SmsRules from the current field texts. It returns false only when both code fields
     * are empty, and true otherwise, even when emit is false and nothing is written. With emit set
     * to true, it stores the rules, marks them as user rules, notifies listeners and closes the
     * screen.
     */
    fun saveRules(emit: Boolean): Boolean {
        val smsRules = SmsRules()
        smsRules.labelPrefix = binding.etLabelPrefix.textOf()
        smsRules.labelSuffix = binding.etLabelSuffic.textOf()
        smsRules.phonePrefix = binding.etPhonePrefix.textOf()
        smsRules.phonesSuffix = binding.etPhoneSuffic.textOf()
        smsRules.codePrefix = binding.etCodePrefix.textOf()
        smsRules.codeSuffix = binding.etCodeSuffic.textOf()
        smsRules.addressPrefix = binding.etAddressPrefix.textOf()
        smsRules.addressSuffix = binding.etAddressSuffic.textOf()
        smsRules.message = binding.etVerify.textOf()
        // The code rule is the only required pair, and either its prefix or its suffix is enough;
        // the label, phone and address pairs may all stay empty.
        if (smsRules.codePrefix.length <= 0 && smsRules.codeSuffix.length <= 0) {
            ToastUtils.show("至少输入取件码配置信息")
            return false
        }
        if (emit) {
            // The type marker is written before the rules JSON, and the event is posted only after
            // both writes.
            FeatureFlags.put("sms_rules_type", "sms_rules_type_user")
            // The stored JSON includes the sample message, which restores the sample field the
            // next time the screen opens.
            FeatureFlags.put("sms_rules", JsonUtils.toJson(smsRules))
            LiveEventBus.get(RulesChangedEvent::class.java).post(RulesChangedEvent())
            finish()
        }
        return true
    }
}
