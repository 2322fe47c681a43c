package payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.symelix.code.data.OrderParams;
import com.symelix.stubs.server.BackendServer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the billing SDK's pay helper. No payment can be made here: startPay reports
 * loading, then on the main looper loading ends and the result is UNPAID. Only a test's own call
 * to setAnswerPaid(true) makes it answer paid, and then it also marks the order paid on the
 * running backend stand-in (BackendServer), so the server-side pay-result check confirms it.
 */
public class PayHelper {

    public interface LoadingListener {
        void onLoadingChanged(boolean isLoading);
    }

    public interface PayResultListener {
        void onPayResult(boolean paid);
    }

    private static final Set<LoadingListener> loadingListeners = new LinkedHashSet<>();
    private static final Set<PayResultListener> payResultListeners = new LinkedHashSet<>();
    private static boolean answerPaid;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void addLoadingListener(LoadingListener listener) {
        loadingListeners.add(listener);
    }

    public static void addPayResultListener(PayResultListener listener) {
        payResultListeners.add(listener);
    }

    /** For tests only: whether the next payments answer paid. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public void startPay(Activity activity, OrderParams orderParams, int payType) {
        boolean paid = answerPaid;
        notifyLoading(true);
        mainHandler.post(() -> {
            if (paid) {
                BackendServer.running().markOrderPaid(orderParams.getOrderId());
            }
            notifyLoading(false);
            for (PayResultListener listener : new ArrayList<>(payResultListeners)) {
                listener.onPayResult(paid);
            }
        });
    }

    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        loadingListeners.clear();
        payResultListeners.clear();
    }

    private static void notifyLoading(boolean isLoading) {
        for (LoadingListener listener : new ArrayList<>(loadingListeners)) {
            listener.onLoadingChanged(isLoading);
        }
    }
}
