/*
 * Declares a public interface with no methods, fields or nested types.
 */
package com.alnofen.pay.contract;

public interface PayContract {
}
