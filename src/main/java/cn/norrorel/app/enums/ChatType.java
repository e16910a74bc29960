/*
 * Two values compared by identity, with no data attached to either.
 */
package cn.norrorel.app.enums;

/** Whom a chat screen talks to: one friend or a chat room. */
public enum ChatType {
	SINGLE, GROUP
}
