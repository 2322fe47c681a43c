package r5;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelix.code.R;
import com.symelix.code.data.BaseResult;
import com.symelix.code.data.User;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import m5.LoginCallback;

/**
 * Stand-in for the sign-in SDK's client. No sign-in screen exists here: login() reports onStart,
 * then signs this device's user in against the backend stand-in (POST user/sign_in at the app's
 * backend base URL: the api.base.url system property, else the api_base_url string resource), the
 * server creating the user on its first sign-in. The request runs off the main thread; the result
 * comes back on the main thread as onSuccess(code, user with its token) or onFailure(code, msg),
 * code -1 when the server cannot be reached. A RESULT_CANCELED activity result for the sign-in in
 * flight cancels it (onCancel). After release() nothing is reported.
 */
public class LoginClient {

    private final Activity activity;
    private LoginCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Request code of the sign-in in flight, 0 when none. */
    private int pendingRequestCode;

    public LoginClient(Activity activity, LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void login(int requestCode) {
        callback.onStart();
        pendingRequestCode = requestCode;
        String url = System.getProperty("api.base.url", activity.getString(R.string.api_base_url)) + "user/sign_in";
        String device = Build.MANUFACTURER + " " + Build.MODEL;
        new Thread(() -> {
            try {
                BaseResult<User> result = post(url, "loginType=" + requestCode
                        + "&device=" + URLEncoder.encode(device, "UTF-8"));
                mainHandler.post(() -> deliver(requestCode, result));
            } catch (IOException e) {
                mainHandler.post(() -> deliverFailure(requestCode, -1, "无法连接服务器，请检查网络"));
            }
        }, "LoginClient").start();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback != null && pendingRequestCode != 0 && requestCode == pendingRequestCode
                && resultCode == Activity.RESULT_CANCELED) {
            pendingRequestCode = 0;
            callback.onCancel(requestCode);
        }
    }

    public void release() {
        callback = null;
        pendingRequestCode = 0;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void deliver(int requestCode, BaseResult<User> result) {
        if (result.isSuccess()) {
            finish(requestCode, () -> callback.onSuccess(result.getCode(), result.getData()));
        } else {
            deliverFailure(requestCode, result.getCode(), result.getMsg());
        }
    }

    private void deliverFailure(int requestCode, int code, String msg) {
        finish(requestCode, () -> callback.onFailure(code, msg));
    }

    /** Reports the end of the sign-in unless it was cancelled or the client released. */
    private void finish(int requestCode, Runnable report) {
        if (callback != null && requestCode == pendingRequestCode) {
            pendingRequestCode = 0;
            report.run();
        }
    }

    private static BaseResult<User> post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, new TypeToken<BaseResult<User>>() { }.getType());
            }
        } finally {
            connection.disconnect();
        }
    }
}
