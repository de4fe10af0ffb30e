/*
 * Declares an empty public class with no fields or methods.
 */
package com.cynorix.cloundlibrary.manager.b;

public class FlagPlaceholder {
}
