package telvatra.eps.mobile.rdc.models;

import l2.c_2;

public enum MFAStatus {
    /**
     * The codes run 0 to 6 in declaration order, matching each ordinal.
     */
    @c_2("0") None,
    @c_2("1") Error,
    @c_2("2") Authenticated,
    @c_2("3") Failed,
    @c_2("4") Collect,
    @c_2("5") Challenge,
    @c_2("6") Blocked
}
