package com.symelix.code;

/**
 * This class declares no attribute resource ids.
 */
public final class R$attr {
}
