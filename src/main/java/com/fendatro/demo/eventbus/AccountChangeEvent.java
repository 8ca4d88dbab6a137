package com.fendatro.demo.eventbus;

/**
 * Posted when the signed-in account changes; the user center closes on it.
 */
public class AccountChangeEvent {
}
