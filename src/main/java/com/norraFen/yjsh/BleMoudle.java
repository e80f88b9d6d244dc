/*
 * Declares an empty public class with no fields or methods.
 */
package com.norraFen.yjsh;

public class BleMoudle
{
}
