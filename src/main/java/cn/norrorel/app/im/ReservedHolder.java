/*
 * Declares an empty final class with no fields or methods.
 */
package cn.norrorel.app.im;

public final class ReservedHolder {
}
