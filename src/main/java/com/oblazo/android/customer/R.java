package com.oblazo.android.customer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
}
