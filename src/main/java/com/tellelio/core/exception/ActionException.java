/*
 * Platform exception for action failures, built from a message or a wrapped cause.
 */
package com.tellelio.core.exception;

public class ActionException extends BaseException {

	private static final long serialVersionUID = 1L;

	public ActionException(String message) {
		super(message);
	}

	public ActionException(Throwable cause) {
		super(cause);
	}
}
