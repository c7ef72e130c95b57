/*
 * Empty marker type; AutoPlayTask's constructor accepts one but keeps nothing from it.
 */
package com.hihonor.motionsettings.tutorial;

class AutoPlayTaskTag {
}
