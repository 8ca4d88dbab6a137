/*
 * Stand-in for the MSA identifier SDK's listener (com.bun.supplier), which no registry serves:
 * the SDK answers InitSdk through it, asynchronously.
 */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
