/*
 * Declares an empty interface that has no methods or constants.
 */
package com.daldedex.hospital.callback2;

public interface MarkerType  {
}
