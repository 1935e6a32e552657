package com.melrilio.td.library.model;

/**
 * Enumerator of the possible marketplaces mappings supported by the app.
 */
public enum Marketplace {

	/**
	 * Amazon marketplace.
	 */
	AMAZON,

	/**
	 * Google Play marketplace.
	 */
	GOOGLE,
	
	/**
	 * Samsung marketplace.
	 */
	SAMSUNG,
	
	/**
	 * Marketplace not defined.
	 */
	NONE,
}
