/*
 * Checked exception whose message is the fully qualified class name, then " : ", then the given
 * text.
 */
package com.zentarix.www.quickfix.utils;

public class FileHandlingException extends Exception
{

	private static final long	serialVersionUID	= 1L;
	
	private static final String	message				= FileHandlingException.class.getName();
	
	public FileHandlingException(String msg)
	{
		super(message + " : " + msg);
	}
}
