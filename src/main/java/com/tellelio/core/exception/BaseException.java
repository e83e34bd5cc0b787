/*
 * Checked root of the platform exceptions, the type IAction.execute declares for its failures.
 */
package com.tellelio.core.exception;

/**
 * 说明：平台异常基类
 */
public class BaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public BaseException(String message) {
		super(message);
	}

	public BaseException(Throwable cause) {
		super(cause);
	}
}
