/*
 * An untyped item list; the annotation on each subclass names the item type.
 */
package com.solravia.android.entity;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class Array extends ArrayList<Object> {}
