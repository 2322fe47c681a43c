package com.symelix.code;

/**
 * This class declares no dimension resource ids.
 */
public final class R$dimen {

}
