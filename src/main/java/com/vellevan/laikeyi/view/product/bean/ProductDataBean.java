/*
 * Declares an empty class with no fields or behaviour.
 */
package com.vellevan.laikeyi.view.product.bean;

public class ProductDataBean {
}
