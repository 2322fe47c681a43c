package com.symelix.code.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.symelix.code.R
import com.symelix.code.activity.BaseActivity
import app.dialog.LoadingDialog
import app.dialog.MessageDialog
import u5.ResourceHelper

/**
 *
 * fragment base
 */
abstract class BaseFragment<V : ViewBinding, M : ViewModel> : Fragment() {

    /**
     * view binding
     */
    lateinit var binding : V

    /**
     * fragment view model
     */
    lateinit var viewModel : M

    /**
     * when this is resume at first
     */
    var hasResumed = false

    /**
     * destroyed flag
     */
    protected var destroyed = false

    /**
     * loading dialog
     */
    private val loadingDialog by lazy {
        LoadingDialog(requireActivity())
    }


    /**
     * on init view
     */
    open fun onInitView() {

    }

    /**
     * on init data
     */
    open fun onInitData() {

    }

    /**
     * create binding
     */
    abstract fun createBinding() : V


    /**
     * create view model
     */
    abstract fun createViewModel() : M


    /**
     * Order matters: binding and viewModel must be set before onInitView and onInitData, which use
     * both.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new view finishes again when it is destroyed.
        destroyed = false
        /**
         * create binding
         */
        binding = createBinding()

        /**
         * create model
         */
        viewModel = createViewModel()

        /**
         * update status bar
         */
        updateStatusBar()

        /**
         * on init view
         */
        onInitView()

        /**
         * on init data
         */
        onInitData()

        return binding.root
    }


    /**
     * on destroy
     */
    override fun onDestroy() {
        // onDestroyView and onDestroy both reach here; the destroyed flag makes onFinish run only
        // once per view, for whichever comes first.
        if (!destroyed) {
            onFinish()
            destroyed = true
        }
        super.onDestroy()
    }

    /**
     * on destroy view
     */
    override fun onDestroyView() {
        if (!destroyed) {
            onFinish()
            destroyed = true
        }
        super.onDestroyView()
    }


    /**
     * on pause
     */
    override fun onPause() {
        super.onPause()
        // When the activity is finishing, cleanup starts at pause so dialogs are dismissed before
        // the window goes away.
        if (activity?.isFinishing == true) {
            if (!destroyed) {
                onFinish()
                destroyed = true
            }
        }
    }


    /**
     * on resume
     */
    override fun onResume() {
        super.onResume()
        /**
         * update status bar
         */
        updateStatusBar()
        // hasResumed is never reset, so onFirstResume runs once per fragment instance, not once
        // per view.
        if (!hasResumed) {
            hasResumed = true
            onFirstResume()
        }
    }

    /**
     * on first resume
     */
    open fun onFirstResume() {

    }

    /**
     * on finish
     */
    open fun onFinish() {
        /**
         * dismiss loading
         */
        dismissLoading()
    }


    /**
     * is immersion enabled
     */
    open fun isImmersionEnabled() : Boolean {
        return true
    }


    /**
     * get status bar view
     */
    open fun getStatusBarView() : View? {
        return null
    }

    /**
     * update status bar
     */
    private fun updateStatusBar() {
        if (!isImmersionEnabled()) {
            return
        }
        // With no status bar view supplied, immersion is skipped even when enabled.
        val statusBarView = getStatusBarView() ?: return
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.colorTwo)
            navigationBarColor(R.color.colorThree)
            autoDarkModeEnable(true)
            fitsSystemWindows(true)
            statusBarView(statusBarView)
            init()
        }
    }


    /**
     * show dialog
     */
    fun showDialog(dialog: MessageDialog) {
        val activity = requireActivity()
        // Only a BaseActivity host can show the dialog; any other host ignores the call.
        if (activity is BaseActivity<*, *>) {
            activity.showDialogTip(dialog)
        }
    }

    /**
     * close dialog
     */
    fun closeActivityDialog() {
        val activity = requireActivity()
        if (activity is BaseActivity<*, *>) {
            activity.removeTopTip()
        }
    }


    /**
     * show loading
     */
    open fun showLoading(tip: String = ResourceHelper.getString(R.string.stringLowerR)) {
        loadingDialog.show(tip)
    }


    /**
     * dismiss loading dialog
     */
    open fun dismissLoading() {
        // The loading dialog is lazy and needs requireActivity, which throws once the fragment is
        // detached.
        if (isAdded) {
            loadingDialog.dismiss()
        }
    }
}
