/*
 * Mutable holder pairing a purchase token and sku with a success flag.
 */
package app.billing.impl;

/**
 * Each instance of this class represents a <code>PurchaseToken/Sku</code> pair.
 * 
 * 
 */
public class PurchaseRecord {
	public String token;
	public String sku;
	public boolean success;
}
