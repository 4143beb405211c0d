/*
 * Stand-in for the Rong IM chat service's RongIM. The service cannot be reached, so connecting
 * checks only that there is a token, and opening a chat is logged and remembered in lastChat.
 */
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final String TAG = "RongIM";
    private static final RongIM instance = new RongIM();

    /** Gives the name and picture of a chat user by id. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** A chat that was opened. */
    public static class Chat {
        public final String type;
        public final String targetId;
        public final String title;

        Chat(String type, String targetId, String title) {
            this.type = type;
            this.targetId = targetId;
            this.title = title;
        }
    }

    /** The chat opened last ("private" or "group"), or null; tests read it. */
    public static Chat lastChat;

    /** Kept for the chat screens, which the stand-in does not have. */
    private static UserInfoProvider userInfoProvider;
    private static boolean isCacheUserInfo;

    public static RongIM getInstance() {
        return instance;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        RongIM.isCacheUserInfo = isCacheUserInfo;
    }

    /**
     * Answers on the main thread: onTokenIncorrect for an empty token, else onSuccess with the
     * user id, the token's part before its first ':' (the whole token if it has none).
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    int colon = token.indexOf(':');
                    callback.onSuccess(colon < 0 ? token : token.substring(0, colon));
                }
            }
        });
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startChat("private", targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startChat("group", targetGroupId, title);
    }

    private static void startChat(String type, String targetId, String title) {
        lastChat = new Chat(type, targetId, title);
        Log.i(TAG, "start " + type + " chat with " + targetId + " (" + title + ")");
    }
}
