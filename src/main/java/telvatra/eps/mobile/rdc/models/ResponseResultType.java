package telvatra.eps.mobile.rdc.models;

import l2.c_2;

public enum ResponseResultType {
    /**
     * The codes run 0 to 3 in declaration order, matching each ordinal.
     */
    @c_2("0") Error,
    @c_2("1") Success,
    @c_2("2") ValidationError,
    @c_2("3") NoChange
}
