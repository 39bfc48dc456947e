package com.qualerix.ydbao.adapter;

/**
 * Supplier list adapter; the purchase screens only declare a field of this type.
 */
public class SupplierManageAdapter {
}
