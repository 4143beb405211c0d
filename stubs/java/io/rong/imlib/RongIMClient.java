/*
 * Stand-in for the Rong IM chat service's client types: the connect callback and its error code.
 */
package io.rong.imlib;

public class RongIMClient {

    /** Hears how connecting to the chat service ended. */
    public abstract static class ConnectCallback {

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    /** Why connecting failed. */
    public static class ErrorCode {

        private final int value;

        public ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
