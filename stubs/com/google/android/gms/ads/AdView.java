package com.google.android.gms.ads;

/**
 * Stand-in for Google's ads library, which no registry here serves. The activities only declare
 * an AdView field and never show one, so this class holds nothing.
 */
public class AdView {
}
