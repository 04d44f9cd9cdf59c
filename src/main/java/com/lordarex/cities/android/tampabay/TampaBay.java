/*
 * Declares an empty public class: no state or behavior beyond the implicit default constructor.
 */
package com.lordarex.cities.android.tampabay;

public class TampaBay
{
}
