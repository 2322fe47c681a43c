package com.symelix.code;

/**
 * This class declares no animation resource ids.
 */
public final class R$anim {
}
