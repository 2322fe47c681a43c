/*
 * Start callback passed to TTAdSdk.start; fail and success both return without acting on the
 * result.
 */
package com.symelix.code;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class InitCallback implements TTAdSdk.Callback {
        @Override
        public void fail(int code, String msg) {
        }

        @Override
        public void success() {
        }
}
