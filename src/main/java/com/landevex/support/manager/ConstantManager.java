/*
 * Empty class; it declares no fields or methods.
 */
package com.landevex.support.manager;

public class ConstantManager {

}
