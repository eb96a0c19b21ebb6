/*
 * Declares one shared string constant, a key naming a SHA-256 hash.
 */
package com.landavo.securityapp.VirusScan.utils;

public interface AppConstants {
    String SHA_256_HASH="sha256Hash";
}
