package com.symelix.code;

/**
 * This class declares no mipmap resource ids.
 */
public final class R$mipmap {
}
