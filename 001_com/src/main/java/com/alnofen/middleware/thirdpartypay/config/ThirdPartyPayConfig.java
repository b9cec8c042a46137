/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.alnofen.middleware.thirdpartypay.config;

public class ThirdPartyPayConfig {
}
