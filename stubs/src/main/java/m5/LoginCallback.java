package m5;

import com.symelix.code.data.User;

/**
 * Stand-in for the sign-in SDK's result callback (see r5.LoginClient). Calls arrive on the main
 * thread.
 */
public interface LoginCallback {

    /** Signed in; the user carries its access token. */
    void onSuccess(int code, User user);

    void onStart();

    void onFailure(int code, String msg);

    void onCancel(int code);
}
