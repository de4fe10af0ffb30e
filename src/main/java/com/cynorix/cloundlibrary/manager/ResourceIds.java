/*
 * Holds five fixed groups of integer identifiers as public static arrays that any class can read
 * without creating an instance. Within each group the values are listed in ascending order, from
 * two values in idGroupC to eleven in idGroupD.
 */
package com.cynorix.cloundlibrary.manager;

public final class ResourceIds {
    public static final int[] idGroupA = new int[]{
        2130903424,
        2130903467,
        2130903472};
    public static final int[] idGroupB = new int[]{
        2130903552,
        2130903554,
        2130903567};
    public static final int[] idGroupC = new int[]{
        2130903387,
        2130903457};
    public static final int[] idGroupD = new int[]{
        2130903551,
        2130903553,
        2130903566,
        2130903713,
        2130903714,
        2130903715,
        2130903716,
        2130903717,
        2130903718,
        2130903746,
        2130903747};
    public static final int[] idGroupE = new int[] {
        2130903571,
        2130903725,
        2130903908
    };

}
