/*
 * Declares an empty public class with no fields or methods.
 */
package com.quamelin.quamelin.MVVM_Modules;

public class test {}
