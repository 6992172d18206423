package app.checks;

/**
 * The fragment shown over the check form or review in CheckActivity (see
 * CheckActivity.setCheckFragment). It has no members; the type itself is all it carries.
 */
public interface Marker {}
