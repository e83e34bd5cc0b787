/*
 * Platform exception for database failures, built from a message or a wrapped cause.
 */
package com.tellelio.core.exception;

public class JdbcException extends BaseException {

	private static final long serialVersionUID = 1L;

	public JdbcException(String message) {
		super(message);
	}

	public JdbcException(Throwable cause) {
		super(cause);
	}
}
