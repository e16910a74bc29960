package cn.norrorel.app.exception;

/** Thrown by a parser when the server answered {"d":null}: there is nothing to show. */
public class NoDataException extends Exception {
}
