/*
 * Stand-in for the ByteDance / Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTAdDislike; only the
 * callback a feed ad reports its "dislike" (close) choice to.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
