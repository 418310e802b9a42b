package com.ixvalio.cyt.bean;

/**
 * An entry of the cart list returned after adding to the cart; only the number of entries is used.
 */
public class CardListData {
}
