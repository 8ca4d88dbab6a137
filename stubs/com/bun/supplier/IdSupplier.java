/*
 * Stand-in for the MSA identifier SDK's id holder (com.bun.supplier), which no registry serves.
 */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
