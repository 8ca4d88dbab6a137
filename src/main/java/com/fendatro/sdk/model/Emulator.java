package com.fendatro.sdk.model;

/** The aggregator's emulator settings (BaseInfo.emulator); nothing fills or reads them. */
public class Emulator {
}
