package com.symelix.code;

/**
 * This class declares no xml resource ids.
 */
public final class R$xml {
}
