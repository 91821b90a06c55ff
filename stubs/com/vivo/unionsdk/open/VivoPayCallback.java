package com.vivo.unionsdk.open;

/** Stand-in for the vivo union SDK's payment callback: code 0 is paid. */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
