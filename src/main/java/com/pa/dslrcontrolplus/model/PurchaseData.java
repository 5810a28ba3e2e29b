/*
 * Mutable holder for one purchase record's token, product, payload and state.
 */
package com.pa.dslrcontrolplus.model;

public class PurchaseData {

  public String purchaseToken;
  public String productId;
  public String developerPayload;
  public int purchaseState;

}
