package com.xiaomi.gamecenter.sdk;

/** Stand-in for the Xiaomi game-center SDK (a sign-in service, not rebuilt): the exit dialog's answer. */
public interface OnExitListner {
    void onExit(int resultCode);
}
