/*
 * Empty base class with no fields or methods of its own.
 */
package com.zentarix.www.quickfix.beans;

public class BaseBean {
}
