/*
 * Declares an empty public class with no fields or methods.
 */
package com.norraFen.yjsh.activity.fragment.dietitian.dietitian;

public class DietitianAllUserActivity {

}
