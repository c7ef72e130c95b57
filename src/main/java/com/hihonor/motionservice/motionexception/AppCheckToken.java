/*
 * Empty type; the check runnable's constructor takes one but ignores it.
 */
package com.hihonor.motionservice.motionexception;

class AppCheckToken {
}
