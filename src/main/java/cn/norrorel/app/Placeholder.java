/*
 * Empty final class with no fields or methods.
 */
package cn.norrorel.app;

public final class Placeholder {
}
