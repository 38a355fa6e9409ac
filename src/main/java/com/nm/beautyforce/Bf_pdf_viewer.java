/*
 * Empty class with no fields or methods.
 */
package com.nm.beautyforce;

public class Bf_pdf_viewer {}
