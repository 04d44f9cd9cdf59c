/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.lordarex.cities.android.honolulu;

public class Honolulu {
}
