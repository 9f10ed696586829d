/*
 * Empty base type with no fields or methods of its own.
 */
package com.landevex.framework.event;

public class BaseEvent {

}
