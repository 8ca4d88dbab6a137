package com.fendatro.demo.eventbus;

/**
 * Posted when the account is upgraded; the user center closes on it.
 */
public class AccountUpgradeEvent {
}
