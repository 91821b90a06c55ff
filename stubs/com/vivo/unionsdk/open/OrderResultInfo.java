package com.vivo.unionsdk.open;

/** Stand-in for the vivo union SDK's order result. */
public class OrderResultInfo {
}
