/*
 * Subclasses inherit both public fields, and Serializable lets them go into an Intent or Bundle.
 */
package com.landevex.framework.data;

import java.io.Serializable;

/** Base of every response object; an error answer fills errorCode and message. */
public class BasePo implements Serializable
{
	public int errorCode;
	public String message;
}
