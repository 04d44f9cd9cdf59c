/*
 * Empty public class with no fields or methods, only the implicit no-argument constructor.
 */
package com.lordarex.cities.android.sacramento;

public class Sacramento
{
}
