/*
 * Declares an empty public class in the utilities package, without any members.
 */
package com.landavo.securityapp.applock.applock.Utils;

public class AppLockLogEvents {
}
